/*
 * Hosts a FreeCropView for cutting a region out of the static originalBitmap, with reset, rotate,
 * flip, blur and crop actions on a bottom bar. onCropMainCategoryClick switches on the tapped
 * item's id, and highlightCategory colours that item with the primary colour and every other item
 * black. Blur is applied only after the crop view reports isCropped; otherwise a toast asks the
 * user to crop first. A successful crop finishes the activity, either opening EraseCropActivity or
 * returning RESULT_OK, depending on MainActivity.fromStartButton and EditActivity.isFreeCropMode.
 */
package com.telrania.ixdarex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.telrania.ixdarex.view.FreeCropView;
import com.telrania.prettify.R;

public final class FreeCropActivity extends Activity implements FreeCropView.CropListener {


    public SeekBar blurSeekBar;

    public ImageView instructionImage;

    public TextView resetText;
    public TextView rotateText;
    public TextView flipText;
    public TextView blurText;
    public TextView cropText;
    public ImageView resetIcon;
    public ImageView rotateIcon;
    public ImageView flipIcon;
    public ImageView blurIcon;
    public ImageView cropIcon;


    /**
     * Resolved in onCreate before the first highlightCategory call, which reads them.
     */
    public int primaryColor;
    public int blackColor;

    /**
     * Static input image; it is handed to the crop view only when non-null, so a null leaves the
     * view with no image.
     */
    public static Bitmap originalBitmap;
    public FreeCropView cropView;
    /**
     * Same confirmation flow as the other screens: the dialog cannot be dismissed except by Yes
     * (finish) or No (cancel).
     */
    @Override
    public void onBackPressed() {


        AlertDialog.Builder builder = new AlertDialog.Builder(FreeCropActivity.this, R.style.AppTheme_CustomDialog);

                builder.setIcon(R.mipmap.ic_launcher);

                builder.setTitle("Exit");
            builder.setMessage("Do you really want to exit?");
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "Yes",new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FreeCropActivity.this.finish();

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }








    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);


        try {
            primaryColor = FreeCropActivity.this.getResources().getColor(R.color.colorPrimary);
            blackColor = FreeCropActivity.this.getResources().getColor(R.color.black);



            resetIcon = (ImageView) findViewById(R.id.image_reset);
            rotateIcon = (ImageView) findViewById(R.id.image_rotate);
            flipIcon = (ImageView) findViewById(R.id.image_flip);
            blurIcon = (ImageView) findViewById(R.id.image_blur);
            cropIcon = (ImageView) findViewById(R.id.image_crop);

            resetText = (TextView) findViewById(R.id.text_reset);
            rotateText = (TextView) findViewById(R.id.text_rotate);
            flipText = (TextView) findViewById(R.id.text_flip);
            blurText = (TextView) findViewById(R.id.text_blur);
            cropText = (TextView) findViewById(R.id.text_crop);
            // -1 matches no case, so all five items start black.
            highlightCategory(-1);



            instructionImage = (ImageView) findViewById(R.id.image_instruction);

            cropView = (FreeCropView) findViewById(R.id.fcv);
            cropView.setListener(FreeCropActivity.this);
            if(originalBitmap != null)
                cropView.setOriginalBitmap(originalBitmap);

            blurSeekBar = (SeekBar) findViewById(R.id.sb_blur);
            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                // Also called for programmatic setProgress calls, with fromUser false. A progress
                // of 0 is skipped, so dragging to 0 keeps the last blur level. Before cropping,
                // every change shows the warning.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (cropView.isCropped()) {
                        if (progress > 0)
                            cropView.setBlur(progress);
                    } else {

                        showCropWarning();
                    }
                }
            });


        } catch (Exception e) {

            Toast.makeText(this,"Something Went Wrong,Try Again!!!",Toast.LENGTH_SHORT).show();
            finish();
        }



    }

    /**
     * Execute main category click on CROP screen
     *
     * @param v View
     */
    public void onCropMainCategoryClick(View v) {

        // Hidden for every category; only the blur case shows it again.
        blurSeekBar.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ll_reset:
                highlightCategory(1);

                cropView.reset();

                break;

            case R.id.ll_rotate:
                highlightCategory(2);
                cropView.rotate();
                break;

            case R.id.ll_flip:
                highlightCategory(3);
                cropView.flip();

                break;

            case R.id.ll_blur:
                highlightCategory(4);
                if (cropView.isCropped()) {
                    blurSeekBar.setVisibility(View.VISIBLE);
                    // Setting progress to 40 fires onProgressChanged when the value changes, so
                    // setBlur(40) can run from both the listener and the next line.
                    blurSeekBar.setProgress(40);
                    cropView.setBlur(40);
                } else {
                    showCropWarning();
                }
                break;

            // Example routing after a successful crop: fromStartButton true opens
            // EraseCropActivity; otherwise isFreeCropMode false returns RESULT_OK, and
            // isFreeCropMode true opens EraseCropActivity. The activity finishes in all three
            // cases. A failed crop warns and resets the view instead.
            case R.id.ll_crop:
                highlightCategory(5);
                cropView.crop();
                if (cropView.isCropped()) {

                    if(MainActivity.fromStartButton)
                    startActivity(new Intent(FreeCropActivity.this,EraseCropActivity.class));
                    else if(EditActivity.isFreeCropMode==false){
                        setResult(RESULT_OK);
                    } else
                    {
                        startActivity(new Intent(FreeCropActivity.this,EraseCropActivity.class));
                    }
                    FreeCropActivity.this.finish();
                } else {
                    showCropWarning();
                    cropView.reset();
                }
                break;
            default:
                break;
        }
    }




    /**
     * Hides the instruction overlay on the first touch; later calls find it gone and do nothing.
     */
    @Override
    public void onFirstTouch() {
        if (instructionImage.getVisibility() == View.VISIBLE)
            instructionImage.setVisibility(View.GONE);

    }

    /**
     * Returns the overlay's visibility constant: View.VISIBLE until onFirstTouch runs, View.GONE
     * afterwards.
     */
    @Override
    public int getState() {
        return instructionImage.getVisibility();
    }

    /**
     * Sets the result without finishing, so RESULT_OK is delivered whenever the activity later
     * finishes.
     */
    @Override
    public void onCropReady() {
        setResult(RESULT_OK);
    }


    /**
     * Paints all five items black, then 1 reset, 2 rotate, 3 flip, 4 blur or 5 crop in the primary
     * colour; any other value leaves all of them black.
     */
    public final void highlightCategory(int type) {
        resetIcon.setColorFilter(blackColor);
        rotateIcon.setColorFilter(blackColor);
        flipIcon.setColorFilter(blackColor);
        blurIcon.setColorFilter(blackColor);
        cropIcon.setColorFilter(blackColor);


        resetText.setTextColor(blackColor);
        rotateText.setTextColor(blackColor);
        flipText.setTextColor(blackColor);
        blurText.setTextColor(blackColor);
        cropText.setTextColor(blackColor);



        switch (type) {

            case 1:
                resetIcon.setColorFilter(primaryColor);
                resetText.setTextColor(primaryColor);

                break;

            case 2:
                rotateIcon.setColorFilter(primaryColor);
                rotateText.setTextColor(primaryColor);
                break;

            case 3:
                flipIcon.setColorFilter(primaryColor);
                flipText.setTextColor(primaryColor);
                break;

            case 4:
                blurIcon.setColorFilter(primaryColor);
                blurText.setTextColor(primaryColor);
                break;

            case 5:
                cropIcon.setColorFilter(primaryColor);
                cropText.setTextColor(primaryColor);
                break;

            default:
                break;


        }

    }

    public final void showCropWarning() {

        Toast.makeText(this,"Please Crop the Image...",Toast.LENGTH_SHORT).show();


    }




}
