// Stand-in for the Facebook SDK HTTP method of a Graph request (HttpMethod). Not served by any
// registry.
package e.f;

public enum v {
  POST
}
