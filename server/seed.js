// Seeds the feed server with sample data: small PNG images and the JSON feeds that the app reads,
// each registered as an AppXML row (refCode, jsonChangeTag, jsonFile). Runs once per data folder.
const zlib = require('zlib');
const { APPID, MASTER, URL } = process.env;
const FILES = `${URL}/files/${APPID}/`;
const headers = { 'X-Parse-Application-Id': APPID, 'X-Parse-Master-Key': MASTER };

// A size x size PNG: transparent surround, a solid square of the given colour in the middle; with
// frame set, the other way round (a coloured border round a transparent middle).
function png(rgb, size = 64, frame = false) {
  const raw = Buffer.alloc((size * 4 + 1) * size);
  for (let y = 0; y < size; y++) {
    for (let x = 0; x < size; x++) {
      const inside = x >= size / 4 && x < size * 3 / 4 && y >= size / 4 && y < size * 3 / 4;
      const o = y * (size * 4 + 1) + 1 + x * 4;
      if (inside !== frame) { raw[o] = rgb[0]; raw[o + 1] = rgb[1]; raw[o + 2] = rgb[2]; raw[o + 3] = 255; }
    }
  }
  const chunk = (type, data) => {
    const len = Buffer.alloc(4); len.writeUInt32BE(data.length);
    const td = Buffer.concat([Buffer.from(type), data]);
    const crc = Buffer.alloc(4); crc.writeUInt32BE(zlib.crc32(td) >>> 0);
    return Buffer.concat([len, td, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0); ihdr.writeUInt32BE(size, 4); ihdr[8] = 8; ihdr[9] = 6;
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

async function upload(name, body, type) {
  const r = await fetch(`${URL}/files/${name}`, { method: 'POST', headers: { ...headers, 'Content-Type': type }, body });
  if (!r.ok) throw new Error(`upload ${name}: ${r.status} ${await r.text()}`);
  return (await r.json()).name;
}

async function feed(refCode, json, changeTag = 'v1') {
  const name = await upload(`feed${refCode}.json`, JSON.stringify(json), 'application/json');
  const r = await fetch(`${URL}/classes/AppXML`, {
    method: 'POST', headers: { ...headers, 'Content-Type': 'application/json' },
    body: JSON.stringify({ refCode, jsonChangeTag: changeTag, jsonFile: { __type: 'File', name } }),
  });
  if (!r.ok) throw new Error(`AppXML ${refCode}: ${r.status} ${await r.text()}`);
}

async function image(name, rgb, frame = false) {
  await upload(name, png(rgb, 64, frame), 'image/png');
  return name;
}

async function main() {
  const existing = await fetch(`${URL}/classes/AppXML?limit=1`, { headers });
  if (existing.ok && (await existing.json()).results.length > 0) return;

  // Home, more apps and final screen: 1528 (older home), 1664 (more apps), 1215 (promo), 1665 (final).
  const promo = [];
  for (const [i, rgb] of [[1, [230, 80, 60]], [2, [60, 150, 230]], [3, [90, 190, 90]]]) {
    promo.push({ name: `Sample App ${i}`, icon: await image(`app${i}.png`, rgb), appId: `com.example.sample${i}` });
  }
  const apps = { iconUrl: FILES, appUrl: 'market://details?id=', promoAds: promo, promoAds2: promo.slice().reverse() };
  for (const refCode of [1528, 1664, 1215, 1665]) await feed(refCode, apps);

  // Sticker (201) and overlay (270) categories, each category's items under its own id.
  for (const [refCode, key, ids, rgb] of [[201, 'stickers', [2011, 2012], [240, 190, 40]],
                                          [270, 'overlays', [2701, 2702], [170, 90, 220]]]) {
    const categories = [];
    for (const id of ids) {
      categories.push({ name: `${key} ${id}`, version: '1', image: await image(`cat${id}.png`, rgb), packageId: `pack${id}`, id: String(id) });
      const items = [];
      for (let i = 1; i <= 3; i++) {
        items.push({ name: `${key} ${id}-${i}`, changeTag: 'v1', image: await image(`${key}${id}_${i}.png`, [rgb[0], (rgb[1] + 40 * i) % 256, rgb[2]]), productId: '' });
      }
      await feed(id, { imageUrl: FILES, [key]: items });
    }
    await feed(refCode, { imageUrl: FILES, categories });
  }

  // Wallpaper categories (1195), each category's wallpapers under its id, in the three cell types.
  const wallpaperCategories = [];
  for (const [id, rgb] of [[11951, [70, 130, 180]], [11952, [200, 120, 60]]]) {
    wallpaperCategories.push({ name: `Wallpapers ${id}`, id: String(id) });
    const wallpapers = [];
    for (const type of ['1', '2', '3']) {
      wallpapers.push({ image: await image(`wall${id}_${type}.png`, [rgb[0], rgb[1], (rgb[2] + 50 * type) % 256]), type });
    }
    await feed(id, { imageurl: FILES, wallpapers });
  }
  await feed(1195, { categories: wallpaperCategories });

  // EditActivity's remote hair (1671, 1670) and suits (1669, 1668).
  for (const [refCode, rgb] of [[1671, [120, 70, 40]], [1670, [60, 40, 20]], [1669, [40, 60, 140]], [1668, [140, 40, 60]]]) {
    const caps = [];
    for (let i = 1; i <= 2; i++) caps.push({ name: `set${refCode}-${i}`, changeTag: 'v1', image: await image(`cap${refCode}_${i}.png`, rgb) });
    await feed(refCode, { imageUrl: FILES, Caps: caps });
  }

  // FrameseffectActivity's categories: borders (1701), bokeh (1702), lighting (1703) and templates
  // (1704), each a list of image names under imageUrl. Borders and templates are frames round a
  // transparent middle; bokeh and lighting a coloured square on transparent.
  for (const [refCode, key, rgb, frame] of [[1701, 'border', [200, 30, 120], true], [1702, 'bokeh', [250, 220, 120], false],
                                            [1703, 'lighting', [255, 160, 60], false], [1704, 'template', [30, 120, 200], true]]) {
    const images = [];
    for (let i = 1; i <= 3; i++) images.push(await image(`${key}${i}.png`, [rgb[0], (rgb[1] + 40 * i) % 256, rgb[2]], frame));
    await feed(refCode, { imageUrl: FILES, images });
  }
}

main().catch((e) => { console.error(e); process.exit(1); });
