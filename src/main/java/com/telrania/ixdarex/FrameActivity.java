/*
 * Lets the user set the photo held in the static sourceBitmap behind a chosen decorative frame,
 * then hands the result to FinalActivity. onCreate sizes a canvas from the screen and fills a
 * horizontal frame list, passing the activity as its FrameSelectListener. onFrameSelected maps a
 * frame index to a photo window in a 612 by 850 reference layout, and placePhoto scales that
 * window to the canvas and builds a new touchable photo view inside imageHolder. When online, the
 * Done button shows an interstitial and leaves the next step to its dismiss listener; when
 * offline, it fills FinalActivity.sharedBitmap itself, starts FinalActivity and finishes.
 * sourceBitmap is read here but never assigned here.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrania.prettify.R;

import app.ixdarex.ui.FrameToFinalDismissListener;
import app.ixdarex.ui.FrameSelectListener;
import app.ixdarex.ui.FrameAdapter;
import e.d.a.ads.AdDialog;
import app.ixdarex.ui.utils.TouchCallback;
import app.ixdarex.ui.utils.PhotoTouchListener;
import app.ixdarex.ui.util.InternetChecker;

public class FrameActivity extends Activity implements FrameSelectListener,TouchCallback{
	/**
	 * Indexed by the frame number passed to onFrameSelected; entry 0 is never read there, because
	 * frame 0 clears the frame image instead.
	 */
	public int[] frameIds = {android.R.color.transparent,R.drawable.kidframe1 ,R.drawable.kidframe2,R.drawable.kidframe3
		,R.drawable.kidframe4,R.drawable.kidframe5,R.drawable.kidframe6,R.drawable.kidframe7,R.drawable.kidframe8};

	public ImageView frameImage, photoImage;
	public RelativeLayout container, imageHolder;


	public RelativeLayout photoHolder;
	public RecyclerView framesList;
	public Button doneButton;


	public RelativeLayout.LayoutParams photoParams;
	
	/**
	 * Canvas size set in initViews: the full display width and three quarters of the display
	 * height.
	 */
	public int screenWidth, screenHeight;

	/**
	 * Factors from the 612 by 850 reference layout to the canvas; they stay 0 until initViews
	 * runs, and any window scaled with them before that would have zero size.
	 */
	public float scaleX = 0f;
	public float scaleY = 0f;

	

	/**
	 * Static, so it is shared across instances; onCreate and every placePhoto call read it.
	 */
	public static Bitmap sourceBitmap;
	/**
	 * Kept as the output when no frame is shown, so Done can skip the screen capture.
	 */
	public Bitmap originalBitmap;
	public InternetChecker networkChecker;
	public AdDialog adInterstitial;




	/**
	 * Asks before leaving; setCancelable(false) means only Yes (finish) or No (cancel) closes the
	 * dialog.
	 */
	@Override
	public void onBackPressed() {


		AlertDialog.Builder builder = new AlertDialog.Builder(FrameActivity.this, R.style.AppTheme_CustomDialog);



		builder.setTitle("Exit");

				builder.setIcon(R.mipmap.ic_launcher);


				builder.setMessage("Do you really want to exit?");
				builder.setCancelable(false);

				builder.setPositiveButton(
						"Yes",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								FrameActivity.this.finish();

							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();

					}
				});

				builder.create();
				builder.show();

			}

	/**
	 * Fades the view from opaque to invisible over 250 ms; REVERSE with repeatCount 3 gives four
	 * passes (out, in, out, in), so the view ends fully visible.
	 */
	public void BlinkAnimation(View view)
	{

		Animation anim = new AlphaAnimation(1.0f, 0.0f);

		anim.setDuration(250); //You can manage the blinking time with this parameter
		anim.setStartOffset(20);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(3);
		view.startAnimation(anim);
	}






    
    /**
     * Any exception during setup shows a toast and closes the screen, so no half-built canvas is
     * left on screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);





        setContentView(R.layout.activity_frame);

		try {
			initViews();

			adInterstitial = new AdDialog(FrameActivity.this, getString(R.string.admob_sticker_full_id));
			adInterstitial.setCancelable(false);



			networkChecker = new InternetChecker(FrameActivity.this);
			framesList.setLayoutManager(new LinearLayoutManager(FrameActivity.this
					, LinearLayoutManager.HORIZONTAL, false));

			// Not attached to any layout here; placePhoto builds and attaches a new photo view on
			// each frame selection.
			photoImage = new ImageView(this);
			photoImage.setImageBitmap(sourceBitmap);
			photoImage.setOnTouchListener(new PhotoTouchListener(this));



			// The activity is the adapter's second argument; it implements FrameSelectListener,
			// whose onFrameSelected does the placing.
			framesList.setAdapter(new FrameAdapter(getLayoutInflater(), FrameActivity.this));
			framesList.setVisibility(View.VISIBLE);


			originalBitmap = sourceBitmap;


			doneButton.setOnClickListener(new View.OnClickListener() {   //DONE


				@Override
				public void onClick(View v) {

					// The dismiss listener is set on each click, before show, so it is in place
					// whenever the interstitial closes.
					adInterstitial.setOnDismissListener(new FrameToFinalDismissListener(FrameActivity.this));
					if (networkChecker.isConnected()) {
						adInterstitial.show();
					} else {
						// Frame 0 sets resource 0, which leaves the frame image with no drawable,
						// so the untouched source bitmap is passed on instead of a screen capture.
						if (frameImage.getDrawable() == null) {
							FinalActivity.sharedBitmap = originalBitmap;
							startActivity(new Intent(FrameActivity.this, FinalActivity.class));
							FrameActivity.this.finish();
						} else {


							// The drawing cache renders the container as it is laid out, photo and
							// frame together, so the result has the canvas size screenWidth by
							// screenHeight.
							container.setDrawingCacheEnabled(true);
							FinalActivity.sharedBitmap = Bitmap.createBitmap
									(container.getDrawingCache());


							startActivity(new Intent(FrameActivity.this, FinalActivity.class));
							FrameActivity.this.finish();
						}



					}
				}
			});


		} catch (Exception e) {

			Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
			finish();
		}
    }




	/**
	 * Example: a 1080 by 1920 display gives a 1080 by 1440 canvas (1920 minus 480), so scaleX is
	 * about 1.765 and scaleY is about 1.694; container and imageHolder are both centred at that
	 * size.
	 */
	public final void initViews(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Integer division: 1920 / 4 is 480, so the height becomes 1440.
		screenHeight -= screenHeight / 4;
		
		frameImage = (ImageView) findViewById(R.id.frameimage);
		ImageView effectImage = (ImageView) findViewById(R.id.effectimage);
		container = (RelativeLayout) findViewById(R.id.container);

		LinearLayout llFrames = (LinearLayout) findViewById(R.id.llFrames);
		framesList = (RecyclerView) findViewById(R.id.rv_frames);

		// The same params object is given to both container and imageHolder, so the two layers
		// line up exactly.
		RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		rparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		container.setLayoutParams(rparams);
		
		imageHolder = (RelativeLayout) findViewById(R.id.imageholder);
		imageHolder.setLayoutParams(rparams);
		
		scaleX = (float) screenWidth / 612f;
		scaleY = (float) screenHeight / 850f;




		doneButton = (Button) findViewById(R.id.done);
	}

	
	/**
	 * In every case x1, y1 give the photo window's top-left corner and x2, y2 its width and
	 * height, all in 612 by 850 reference units; frame 0 uses the whole reference area with no
	 * frame on top.
	 */
	@Override
	public void onFrameSelected(int frame) {




		int x1 = 0;  //photo x coord
		int y1 = 0;  //photo y coord
		int x2 = 0;  //photo width
		int y2 = 0;  //photo height

		switch(frame){
			case 0 :
				x1=0;y1=0;x2=612;y2=850;
				break;

			case 1 :
				x1=72;y1=155;x2=509;y2=585;
				break;

			case 2 :
				x1=252;y1=304;x2=335;y2=520;
				break;
			case 3 :
				x1=90;y1=64;x2=522;y2=734;
				break;

			case 4 :
				x1=9;y1=152;x2=555;y2=355;
				break;

			case 5 :
				x1=69;y1=137;x2=470;y2=471;
				break;

			case 6 :
				x1=9;y1=71;x2=578;y2=421;
				break;

			case 7 :
				x1=99;y1=47;x2=473;y2=534;
				break;
			case 8 :
				x1=52;y1=115;x2=524;y2=622;
				break;
			case 9 :
				x1=25;y1=52;x2=425;y2=406;
				break;
			case 10 :
				x1=121;y1=101;x2=491;y2=453;
				break;

			case 11 :
				x1=73;y1=77;x2=479;y2=589;
				break;
			case 12 :
				x1=27;y1=16;x2=555;y2=659;
				break;
			case 13 :
				x1=46;y1=85;x2=545;y2=638;
				break;
			case 14 :
				x1=0;y1=346;x2=612;y2=504;
				break;

			case 15 :
				x1=150;y1=64;x2=383;y2=382;
				break;

			default:
				// unknown frames get no photo area
				frameImage.setImageResource(frameIds[frame]);
				// Returning here skips placePhoto, so the previously placed photo view stays as it
				// was.
				return;
		}


		placePhoto(x1,y1,x2,y2);



		// Frame 0 clears the frame image instead of loading frameIds[0], and the Done handler
		// treats that empty drawable as having no frame.
		if(frame != 0)
		{
			frameImage.setImageResource(frameIds[frame]);
		}
		else
		{
			frameImage.setImageResource(0);
		}

	}


	
	
	

	
	/**
	 * Builds a new ImageView on each call, so anything held on the previous photo view is dropped.
	 * Worked example with scaleX 1.765 and scaleY 1.694 for frame 1: left 72 becomes 127, top 155
	 * becomes 263, and the 509 by 585 window becomes 898 by 991.
	 */
	public void placePhoto(int x1,int y1,int x2,int y2){


		RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
		parm.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Resets imageHolder to the full canvas, centred, before the photo window is placed inside
		// it.
		imageHolder = (RelativeLayout) findViewById(R.id.imageholder);
		imageHolder.setLayoutParams(parm);

		photoImage = new ImageView(FrameActivity.this);
		photoImage.setOnTouchListener(new PhotoTouchListener(FrameActivity.this));

		photoImage.setImageBitmap(sourceBitmap);

		x1 = Math.round(x1 * scaleX);
		y1 = Math.round(y1 * scaleY);

		x2 = Math.round(x2 * scaleX);
		y2 = Math.round(y2 * scaleY);
		
		photoHolder = new RelativeLayout(FrameActivity.this);
	
		
		// The window is positioned by left and top margins inside the canvas-sized imageHolder.
		photoParams = new RelativeLayout.LayoutParams(x2,y2);
		photoParams.leftMargin = x1;
		photoParams.topMargin = y1;
		
		photoHolder.setLayoutParams(photoParams);
		
		RelativeLayout.LayoutParams parmss = new RelativeLayout.LayoutParams(x2, y2);
		photoImage.setLayoutParams(parmss);
		
		photoHolder.addView(photoImage);
		BlinkAnimation(photoHolder);
		// The photo is drawn at twice its size around its centre; the part beyond the window is
		// clipped, because a ViewGroup clips its children by default.
		photoImage.setScaleX(2.0f);
		photoImage.setScaleY(2.0f);


		// Clearing first keeps exactly one photo holder in imageHolder after each selection.
		imageHolder.removeAllViews();
		imageHolder.addView(photoHolder);
		
	

	}
	
	/**
	 * Required by TouchCallback; touches on the photo trigger nothing in this activity.
	 */
	@Override
	public void onPhotoTouched() {
		
		
		
	}
	

}
