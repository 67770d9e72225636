/*
 * Fits a static input bitmap to the screen and lets the user erase with a brush, paint the
 * original back in, keep only a lasso region, flood-fill a colour region to transparency, or clear
 * every pixel close to a touched colour. Each finished edit becomes one entry across four parallel
 * history lists, with matching redo lists. redrawCanvas rebuilds the displayed workingBitmap by
 * drawing baseBitmap and replaying the entries in order, and once ten entries exist redrawBase
 * bakes the oldest into baseBitmap before the next is added. Touches on eraseImageView become
 * bitmap coordinates by subtracting the view's transform point and dividing by its zoom, while the
 * toolbar buttons switch editMode, the slider panels and the brush cursor. Done maps the edit back
 * onto the full-resolution source in buildResult and passes it on through static fields, and
 * onDestroy writes the working bitmap to a private file that initBitmaps can reload.
 */
package com.telrania.ixdarex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrania.ixdarex.view.BrushView;
import com.telrania.ixdarex.view.EraseImageView;
import com.telrania.prettify.R;

import app.ixdarex.ui.EraseCropDismissListener;
import e.d.a.ads.AdDialog;
import app.ixdarex.ui.util.ActionCallback;
import app.ixdarex.ui.util.TouchListener;
import app.ixdarex.ui.util.InternetChecker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

/**
 * Implements ActionCallback so that move mode can hand onAction, which does nothing, to
 * TouchListener as its callback.
 */
public class EraseCropActivity extends Activity implements ActionCallback {

    /**
     * Starting brush diameter in screen pixels; the size slider stores the diameter minus 20, so
     * it opens at progress 50.
     */
    private static final int BASE_BRUSH_SIZE = 70;
    /**
     * Starting colour tolerance per RGB channel. Each new area fill resets the tolerance to half
     * of this value, which is 25.
     */
    private static final int DEFAULT_TOLERANCE = 50;
    /**
     * Used both as an editMode value and as a history operation type; strokes replayed with this
     * type cut transparent lines.
     */
    private static final int EDIT_ERASE_DRAW = 1;
    /**
     * Restore mode: strokes paint pixels of scaledSourceBitmap back in, and a green-tinted preview
     * of the source shows under the erased areas.
     */
    private static final int EDIT_COLORIZE_WITH_MASK = 2;
    /**
     * touchState while no finger is down; undo and redo do nothing unless touchState has this
     * value.
     */
    private static final int TOUCH_OFF = 0;
    private static final int DEFAULT_OFFSET = 10;
    /**
     * Mode in which a touch release clears every pixel near the touched colour through
     * magicEraseAt; it is recorded in history as OPERATION_PIXELS.
     */
    private static final int EDIT_REPLACE_ALL_COLORS = 3;
    /**
     * Mode in which a touch release starts a scanline flood fill from the touched pixel; it is
     * recorded in history as OPERATION_PIXELS.
     */
    private static final int EDIT_FILL_AREA_WITH_COLOR = 4;
    /**
     * touchState after ACTION_DOWN; only in this state do move events extend the stroke and
     * release events commit it.
     */
    private static final int TOUCH_ON = 1;
    /**
     * touchState once a multi-finger or pinch gesture took over; later moves are ignored until the
     * fingers lift.
     */
    private static final int TOUCH_CONSUMED = 5;
    // History entry that stores the pixels removed by a fill or magic erase
    private static final int OPERATION_PIXELS = 6;
    /**
     * Lasso mode; its history entries clip the image to the filled path rather than stroking it.
     */
    private static final int EDIT_LASSO_MODE = 7;
    /**
     * loadImages takes the image to edit from this static field; if it is null, scaleSource throws
     * inside initBitmaps, which shows a toast and closes the screen.
     */
    public static Bitmap initialBitmap;
    /**
     * Receives editedBitmap when Done completes without showing the dialog; onDestroy drops the
     * reference without recycling it.
     */
    public static Bitmap resultBitmap;
    /**
     * Undo history kept as four parallel lists that share one index: paths, operationTypes,
     * strokeWidths and pixelLists. Push, undo, redo, trimming and revertLastFill each change all
     * four together, so their sizes stay equal.
     */
    public ArrayList<Path> paths;
    /**
     * Redo history in the same parallel layout; the last element of each list is the next entry
     * redo restores.
     */
    public ArrayList<Path> redoPaths;
    public ArrayList<Vector<Point>> redoPixelLists;
    /**
     * Move samples a stroke may count; once a stroke reaches 20, stepLimitReached stops a second
     * finger from cancelling it.
     */
    public int maxStrokeSteps;
    /**
     * Largest number of undoable entries; pushing past it bakes the oldest entry into baseBitmap.
     */
    public int maxHistory;
    public Vector<Integer> operationTypes;
    public Vector<Integer> strokeWidths;
    public ArrayList<Vector<Point>> pixelLists;
    public Vector<Integer> redoStrokeWidths;
    public Vector<Integer> redoOperationTypes;
    /**
     * baseBitmap holds the image before the oldest kept history entry, sourceBitmap is the
     * full-size input, scaledSourceBitmap is the input fitted to the screen, and workingBitmap is
     * the same-size bitmap shown on screen and drawn into through viewCanvas.
     */
    public Bitmap baseBitmap, sourceBitmap, workingBitmap, scaledSourceBitmap;
    public InternetChecker adGate;
    /**
     * Subtracted from the touch Y coordinate by fills and magic erase, whereas strokes subtract
     * brushOffset instead.
     */
    public float offsetY;
    /**
     * Canvas over workingBitmap; initBitmaps recreates it whenever workingBitmap is replaced.
     */
    public Canvas viewCanvas;
    /**
     * Output of buildResult, the size of sourceBitmap when the input was downscaled.
     */
    public Bitmap editedBitmap;
    /**
     * hasPendingFill marks that the top history entry is a fill or magic erase that the tolerance
     * slider may redo; reapplyFill tells floodFill to revert that entry before filling again.
     */
    public boolean reapplyFill, hasPendingFill;
    public EraseImageView eraseImageView;
    public LinearLayout restoreButton, resetButton, eraseButton, undoButton;
    public LinearLayout redoButton, doneButton, lassoButton, moveButton, magicEraseButton;
    public float brushSize;
    public SeekBar sizeSeekBar, offsetSeekBar;
    public TextView eraseLabel, lassoLabel, magicEraseLabel;
    public TextView restoreLabel, moveLabel;
    public TextView resetLabel, undoLabel;
    public TextView redoLabel, doneLabel;
    public BrushView brushView;
    public LinearLayout seekLayout;
    public LinearLayout thresholdLayout;
    public ImageView eraseIcon, lassoIcon, magicEraseIcon;
    public ImageView restoreIcon, moveIcon;
    public ImageView resetIcon, undoIcon;
    public ImageView redoIcon, doneIcon;
    public SeekBar thresholdSeekBar;
    public AdDialog adDialog;
    /**
     * insideImage becomes true once any stroke point lands inside the bitmap, and a stroke that
     * never does is thrown away on release; stepLimitReached mirrors strokeSteps reaching
     * maxStrokeSteps.
     */
    public boolean insideImage, stepLimitReached;
    public int editMode;
    /**
     * Persisted by saveState together with imagePath.
     */
    public int saveCount;
    public String imagePath;
    public int touchState;
    /**
     * Move samples in the current stroke, capped at maxStrokeSteps; release only commits a stroke
     * when it is above zero.
     */
    public int strokeSteps;
    /**
     * Stroke or lasso path being built, in bitmap coordinates; pushOperation stores this object in
     * history and replaces it with a new Path.
     */
    public Path currentPath;
    public float touchX;
    public float touchY;
    /**
     * selectedColor tints the highlighted toolbar item and defaultColor tints the others;
     * brushOffset is how many screen pixels above the finger the brush acts; colorTolerance is the
     * largest per-channel difference colorsMatch accepts.
     */
    public int selectedColor, defaultColor, brushOffset, colorTolerance;
    /**
     * Bitmap coordinates of the last fill or magic-erase seed, used again when the tolerance
     * slider is released.
     */
    public int seedX, seedY;
    /**
     * Brush diameter in bitmap pixels for the current stroke, set by beginStroke from brushSize
     * and the zoom.
     */
    public int strokeWidth;
    /**
     * Pixels cleared by the fill or magic erase in progress; pushOperation moves this vector into
     * pixelLists and starts a new one.
     */
    public Vector<Point> currentPixels;
    public int screenWidth, screenHeight;
    public Point screenSize;
    public ProgressBar progressBar;
    /**
     * restoreFromFile makes initBitmaps try the saved file first; isScaled is set when scaleSource
     * produced a smaller copy, which tells buildResult to map the edit back to full size.
     */
    public boolean restoreFromFile, inPinch = false, isScaled;

    /**
     * Runs before onCreate, so it only sets history containers and defaults; no views exist yet.
     */
    public EraseCropActivity() {
        Boolean lassoMode = false;
        paths = new ArrayList<>();
        redoPaths = new ArrayList<>();
        redoPixelLists = new ArrayList<>();
        redoStrokeWidths = new Vector<>();
        redoOperationTypes = new Vector<>();
        pixelLists = new ArrayList<>();
        strokeWidths = new Vector<>();

        strokeSteps = 0;
        maxStrokeSteps = 20;
        maxHistory = 10;
        operationTypes = new Vector<>();
        editMode = EDIT_ERASE_DRAW;
        brushSize = BASE_BRUSH_SIZE;
        colorTolerance = DEFAULT_TOLERANCE;
        brushOffset = DEFAULT_OFFSET;
        touchState = TOUCH_OFF;
        saveCount = 0;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: super is not called, and only the dialog's Yes
        // button calls finish.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AppTheme_CustomDialog);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Exit");
        builder.setMessage("Do you really want to exit?");
        // Not cancelable, so Back or a touch outside cannot dismiss the dialog without an answer.
        builder.setCancelable(false);
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> finish();
        builder.setPositiveButton("Yes", onClickListener);
        DialogInterface.OnClickListener onClickListener2 = (paramDialogInterface, paramInt) -> paramDialogInterface.cancel();
        builder.setNegativeButton("No", onClickListener2);
        builder.create().show();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order below matters: views must be bound before selectTab tints them, and
        // readScreenSize must run before loadImages because scaleSource fits the image to
        // screenWidth and screenHeight.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_erasecrop);

        try {
            progressBar = findViewById(R.id.progressbar);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


            adGate = new InternetChecker(this);
            adDialog = new AdDialog(this, getString(R.string.admob_full_id));
            adDialog.setCancelable(false);

            bindViews();

            readScreenSize();

            // A missing input bitmap ends in a NullPointerException; it is only logged here so
            // that the rest of setup can continue.
            try {
                loadImages();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Created after loadImages, so the first beginStroke has a path to move.
            currentPath = new Path();
            currentPixels = new Vector<>();

            // Id 0 matches no case, so every toolbar item is reset to defaultColor and the stroke
            // touch listener is installed.
            selectTab(0);

            restoreButton.setVisibility(View.GONE);
            selectEraseMode();

            setClickListeners();

            // Set only after loadImages has cleared it, so a later call to initBitmaps tries the
            // saved file first.
            restoreFromFile = true;


            // Places the brush cursor in the middle of the screen; the shift by one halves each
            // dimension.
            moveBrushCursor(screenSize.x >> 1, screenSize.y >> 1);


            // Progress 0 to 150 maps to brush diameters 20 to 170; the starting brushSize of 70
            // gives progress 50.
            sizeSeekBar.setMax(150);
            sizeSeekBar.setProgress((int) (brushSize - 20));
            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same +20 mapping as setProgress above, so a diameter never drops below 20.
                    brushSize = progress + 20;
                    updateBrushSize();
                }
            });

            // The brush offset can be set from 0 to 350 screen pixels and starts at
            // DEFAULT_OFFSET.
            offsetSeekBar.setMax(350);
            offsetSeekBar.setProgress(brushOffset);
            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brushOffset = progress;
                    updateBrushOffset();
                }
            });

            // Color tolerance used by the fill and magic erase tools
            thresholdSeekBar.setMax(50);
            // Shows 25, the value each new fill resets to; colorTolerance itself stays at 50 until
            // a fill or a slider release changes it.
            thresholdSeekBar.setProgress(25);
            thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Tolerance is applied only when the thumb is released, so dragging does not rerun
                // a full-image fill for every step.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (editMode == EDIT_REPLACE_ALL_COLORS || editMode == EDIT_FILL_AREA_WITH_COLOR) {
                        colorTolerance = seekBar.getProgress();
                        // With no fill on top of the history there is nothing to redo, and the new
                        // tolerance only affects the next touch.
                        if (!hasPendingFill) {
                            return;
                        }
                        if (editMode == EDIT_FILL_AREA_WITH_COLOR) {
                            // reapplyFill makes floodFill revert the previous fill entry first, so
                            // the fill is replaced with the new tolerance rather than stacked.
                            reapplyFill = true;
                            floodFill();
                        } else if (editMode == EDIT_REPLACE_ALL_COLORS) {
                            // Runs replaceColor again on the colour now at the seed with the new
                            // tolerance.
                            replaceColor(workingBitmap, workingBitmap.getPixel(seedX, seedY), Color.TRANSPARENT);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup shows a toast and closes the screen instead of leaving a
            // half-built editor.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    public void setupTouchListener() {
        eraseImageView.setOnTouchListener((v, event) -> {
            try {
                int action = event.getAction();

                // A second finger or an active pinch turns the gesture into zoom or pan, unless
                // the stroke has already reached the step limit.
                if (inPinch || (event.getPointerCount() != 1 && !stepLimitReached)) {
                    if (strokeSteps > 0) {
                        // Clear the current fragment of the erasure
                        if (editMode == EDIT_ERASE_DRAW || editMode == EDIT_COLORIZE_WITH_MASK) {
                            // Replaying history wipes the part of the stroke that
                            // drawCurrentStroke painted live, so a cancelled stroke leaves no
                            // trace.
                            redrawCanvas(false);
                            currentPath.reset();
                        } else if (editMode == EDIT_LASSO_MODE) {
                            // A lasso draws nothing into the bitmap until release, so only the
                            // path and the overlay outline need clearing.
                            currentPath.reset();
                            brushView.lassoPath.reset();
                            brushView.invalidate();
                        }
                        strokeSteps = 0;
                    }
                    // The view gets the multi-touch event for its own zoom handling, and
                    // TOUCH_CONSUMED makes the remaining moves of this gesture ignored.
                    eraseImageView.onTouchEvent(event);
                    touchState = TOUCH_CONSUMED;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    insideImage = false;

                    // The view also sees the first finger so that it can follow a gesture that
                    // turns into a pinch.
                    eraseImageView.onTouchEvent(event);

                    touchState = TOUCH_ON;
                    strokeSteps = 0;
                    stepLimitReached = false;

                    if (editMode == EDIT_ERASE_DRAW || editMode == EDIT_COLORIZE_WITH_MASK || editMode == EDIT_LASSO_MODE) {
                        // Fill and magic erase act on release, so only the stroke-based modes
                        // start a path here.
                        beginStroke(event.getX(), event.getY());
                    }


                    if (editMode == EDIT_LASSO_MODE) {
                        brushView.startLasso(event.getX(), event.getY());
                    }


                    moveBrushCursor(event.getX(), event.getY());
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // Moves after a gesture was consumed, or with no preceding ACTION_DOWN, change
                    // nothing.
                    if (touchState != TOUCH_ON) {
                        return true;
                    }

                    touchX = event.getX();
                    touchY = event.getY();


                    if (editMode == EDIT_LASSO_MODE) {
                        brushView.addLassoPoint(event.getX(), event.getY());
                    }


                    moveBrushCursor(touchX, touchY);

                    if (editMode == EDIT_ERASE_DRAW || editMode == EDIT_COLORIZE_WITH_MASK || editMode == EDIT_LASSO_MODE) {
                        // The lasso is not painted into the bitmap while moving; only the
                        // brush-based modes redraw the stroke live.
                        addStrokePoint(workingBitmap, touchX, touchY);
                        if (editMode != EDIT_LASSO_MODE) {
                            drawCurrentStroke();
                        }
                    }

                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    // Only a gesture that stayed single-finger from ACTION_DOWN commits an edit.
                    if (touchState == TOUCH_ON) {
                        if (editMode == EDIT_FILL_AREA_WITH_COLOR) {
                            // Reset the sensitivity slider
                            colorTolerance = DEFAULT_TOLERANCE / 2;
                            // The slider is moved back to match the reset tolerance before the
                            // fill runs.
                            thresholdSeekBar.setProgress(colorTolerance);
                            // Insert an entry for this fill operation in the undo stack
                            startFillAt(event.getX(), event.getY());
                        } else if (editMode == EDIT_REPLACE_ALL_COLORS) {
                            // Magic erase checks the touched pixel and records history itself.
                            magicEraseAt(event.getX(), event.getY());
                        } else if (editMode == EDIT_ERASE_DRAW || editMode == EDIT_COLORIZE_WITH_MASK || editMode == EDIT_LASSO_MODE) {
                            // A tap with no move samples records nothing.
                            if (strokeSteps > 0) {

                                if (editMode == EDIT_LASSO_MODE) {
                                    brushView.lassoPath.reset();
                                    brushView.invalidate();
                                    // The lasso keeps only the pixels inside the closed path, and
                                    // only when some point fell inside the image.
                                    if (insideImage)
                                        applyStrokeMask();
                                }

                                // pushOperation hands currentPath to history; a stroke that stayed
                                // outside the bitmap is discarded so it never becomes an undo
                                // entry.
                                if (insideImage)
                                    pushOperation();
                                else
                                    currentPath.reset();

                            }
                        }
                    }
                    // End the current motion event sequence
                    stepLimitReached = false;
                    strokeSteps = 0;
                    touchState = TOUCH_OFF;
                }
                // Also clears touchState when release follows a consumed gesture, which skips the
                // branch above for any state but TOUCH_ON.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                    touchState = TOUCH_OFF;
                }
                // Every event is consumed, so the view receives them only through the explicit
                // onTouchEvent calls above.
                return true;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        });
    }

    /**
     * Looks up each toolbar item by resource id; selectTab and setClickListeners need every field
     * set here to be non-null.
     */
    public void bindViews() {

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
        eraseImageView = findViewById(R.id.eraseimageview);
        brushView = findViewById(R.id.brushview);

        LinearLayout wrapper = (LinearLayout) findViewById(R.id.topbuttonbar);
        RelativeLayout line = (RelativeLayout) findViewById(R.id.mainview);
        seekLayout = (LinearLayout) findViewById(R.id.seeklayout);
        thresholdLayout = (LinearLayout) findViewById(R.id.thresholdseeklayout);

        // Initialize selection colors
        selectedColor = getResources().getColor(R.color.seekbarUnSelected);
        defaultColor = getResources().getColor(R.color.black);

        sizeSeekBar = (SeekBar) findViewById(R.id.sizeseekbar);
        offsetSeekBar = (SeekBar) findViewById(R.id.offsetseekbar);
        thresholdSeekBar = (SeekBar) findViewById(R.id.thresholdseekbar);

        eraseButton = findViewById(R.id.erasebtn);
        lassoButton = findViewById(R.id.lassobtn);
        magicEraseButton = findViewById(R.id.merasebtn);
        restoreButton = findViewById(R.id.restorebtn);
        moveButton = findViewById(R.id.movebtn);
        resetButton = findViewById(R.id.resetbtn);
        undoButton = findViewById(R.id.undobtn);
        redoButton = findViewById(R.id.redobtn);
        doneButton = findViewById(R.id.donebtn);

        eraseIcon = findViewById(R.id.eraseimg);
        lassoIcon = findViewById(R.id.lassoimg);
        magicEraseIcon = findViewById(R.id.meraseimg);
        restoreIcon = findViewById(R.id.restoreimg);
        moveIcon = findViewById(R.id.moveimg);
        resetIcon = findViewById(R.id.resetimg);
        undoIcon = findViewById(R.id.undoimg);
        redoIcon = findViewById(R.id.redoimg);
        doneIcon = findViewById(R.id.doneimg);

        eraseLabel = findViewById(R.id.erasetext);
        lassoLabel = findViewById(R.id.lassotext);
        magicEraseLabel = findViewById(R.id.merasetext);
        restoreLabel = findViewById(R.id.restoretext);
        moveLabel = findViewById(R.id.movetext);
        resetLabel = findViewById(R.id.resettext);
        undoLabel = findViewById(R.id.undotext);
        redoLabel = findViewById(R.id.redotext);
        doneLabel = findViewById(R.id.donetext);

    }

    /**
     * In restore mode, history is replayed without the green preview so that buildResult reads the
     * real pixels, and the preview is then drawn back for display.
     */
    public void commitEdits() {

        try {
            selectTab(7);
            if (seekLayout != null)
                seekLayout.setVisibility(View.GONE);
            if (thresholdLayout != null)
                thresholdLayout.setVisibility(View.GONE);

            if (editMode == EDIT_COLORIZE_WITH_MASK) {
                redrawCanvas(true);
                buildResult();
                // The copy keeps the edited pixels, including transparent holes, while the source
                // and a green wash go underneath; erased areas therefore show the original tinted
                // green.
                Bitmap preview = workingBitmap.copy(workingBitmap.getConfig(), false);
                viewCanvas.drawBitmap(scaledSourceBitmap, 0, 0, null);
                viewCanvas.drawColor(Color.argb(150, 0, 255, 20));
                viewCanvas.drawBitmap(preview, 0, 0, null);
            } else {
                buildResult();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches to area fill: the tolerance slider is shown and the brush sliders are hidden.
     */
    public void selectThresholdMode() {
        try {
            selectTab(9);
            if (thresholdLayout != null) {
                thresholdLayout.setVisibility(View.VISIBLE);
            }
            if (seekLayout != null)
                seekLayout.setVisibility(View.GONE);
            // Entering from another mode forgets any pending magic erase, so the slider cannot
            // redo it as a fill.
            if (editMode != EDIT_FILL_AREA_WITH_COLOR) {
                hasPendingFill = false;
            }
            if (editMode == EDIT_COLORIZE_WITH_MASK) {
                // The mode is changed before the redraw so that redrawCanvas does not add the
                // restore preview again.
                editMode = EDIT_FILL_AREA_WITH_COLOR;
                redrawCanvas(false);
            }

            brushView.setMode(EDIT_COLORIZE_WITH_MASK);
            editMode = EDIT_FILL_AREA_WITH_COLOR;
            brushView.setMode(EDIT_FILL_AREA_WITH_COLOR);
            inPinch = false;

            brushView.invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Moves the newest history entry to the redo lists and replays the rest. Entries already baked
     * into baseBitmap by trimming cannot be undone.
     */
    public void undo() {

        // Pop the latest erasure from the undo history
        try {
            selectTab(5);
            if (seekLayout != null)
                seekLayout.setVisibility(View.GONE);
            if (thresholdLayout != null)
                thresholdLayout.setVisibility(View.GONE);

            // Ignored while a finger is down so that the history does not change under a stroke in
            // progress.
            if (touchState != TOUCH_OFF)
                return;

            // After an undo, the entry on top is no longer the fill the slider would redo.
            hasPendingFill = false;
            int last = this.paths.size();
            switch (last) {
                case 0:
                    return;
                // Case 1 disables undo and then falls through to the default branch, which still
                // moves that last entry.
                case 1:
                    undoButton.setEnabled(false);
                default: {
                    last -= 1;
                    redoPixelLists.add(pixelLists.remove(last));
                    redoPaths.add(this.paths.remove(last));
                    redoOperationTypes.add(this.operationTypes.remove(last));
                    redoStrokeWidths.add(this.strokeWidths.remove(last));
                    if (!redoButton.isEnabled())
                        redoButton.setEnabled(true);
                    // Rebuilds workingBitmap from baseBitmap with the remaining entries, because
                    // erased pixels cannot be restored in place.
                    this.redrawCanvas(false);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Remove a pending pixel fill operation from the undo history and revert the changes
    public void revertLastFill() {
        // Acts only when the top entry is a pixel operation; each recorded pixel is copied back
        // from scaledSourceBitmap, not from its value before the fill.
        int lastOp = this.paths.size() - 1;
        if (this.operationTypes.get(lastOp) == OPERATION_PIXELS) {
            Vector<Point> lastPixelList = this.pixelLists.get(lastOp);
            for (int i = 0; i < lastPixelList.size(); i++) {
                Point p = lastPixelList.get(i);
                workingBitmap.setPixel(p.x, p.y, scaledSourceBitmap.getPixel(p.x, p.y));
            }
            // The entry is dropped from all four lists and is not added to the redo history.
            this.pixelLists.remove(lastOp);
            this.paths.remove(lastOp);
            this.operationTypes.remove(lastOp);
            this.strokeWidths.remove(lastOp);
        }
    }

    // Change the brush offset value
    public void updateBrushOffset() {
        // Shifts the cursor by the change in offset; moving from 10 to 60 raises centerY by 50
        // before the new offset is stored.
        int value = brushOffset;
        float difference = value - brushView.offset;
        brushView.centerY += difference;
        brushView.offset = value;
        brushView.invalidate();
    }

    public void updateBrushSize() {
        // BrushView is given a radius, so the diameter is halved; 70 becomes 35.
        this.brushView.radius = this.brushSize / 2;
        brushView.invalidate();
    }

    // Persist the image path and the save count
    public void saveState() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // imagePath is written only when set, so a stored value is left unchanged otherwise.
        if (this.imagePath != null)
            editor.putString("imagePath", this.imagePath);
        editor.putInt("saveCount", saveCount);
        // apply writes the preferences in the background without blocking the UI thread.
        editor.apply();
    }

    @Override
    public void onAction() {

    }

    // Start a flood fill at the touched image point
    public final void startFillAt(float x, float y) {
        try {
            // Cleared first, so a touch outside the image leaves no fill for the slider to redo.
            hasPendingFill = false;
            float scale = getZoom();
            y -= offsetY;
            PointF offset = getImageTransform();
            int imageX = (int) ((x - offset.x) / scale);
            int imageY = (int) ((y - offset.y) / scale);
            // A touch left of, right of, above or below the bitmap returns before any pixel is
            // read.
            if ((imageX) < 0) {
                return;
            } else if (imageX >= workingBitmap.getWidth() || imageY < 0 || imageY >= workingBitmap.getHeight()) {
                return;
            }
            hasPendingFill = true;
            seedX = imageX;
            seedY = imageY;
            // A fresh touch adds a new history entry instead of replacing the previous fill.
            reapplyFill = false;
            floodFill();
        } catch (Exception e) {

            // Any failure here closes the screen after a toast.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    // Highlight the selected toolbar button
    public void selectTab(int id) {

        // Every item is reset to defaultColor and then the one matching id is tinted; ids outside
        // 1 to 9, such as 0, leave all items in defaultColor.
        try {
            Boolean lassoMode = false;
            // Reinstalls the stroke touch listener, which is why selectMoveMode must install its
            // own listener after calling this.
            setupTouchListener();
            if (thresholdLayout != null)
                thresholdLayout.setVisibility(View.GONE);

            eraseIcon.setColorFilter(defaultColor);
            lassoIcon.setColorFilter(defaultColor);
            restoreIcon.setColorFilter(defaultColor);
            resetIcon.setColorFilter(defaultColor);
            undoIcon.setColorFilter(defaultColor);
            redoIcon.setColorFilter(defaultColor);
            doneIcon.setColorFilter(defaultColor);

            eraseLabel.setTextColor(defaultColor);
            lassoLabel.setTextColor(defaultColor);
            restoreLabel.setTextColor(defaultColor);
            resetLabel.setTextColor(defaultColor);
            undoLabel.setTextColor(defaultColor);
            redoLabel.setTextColor(defaultColor);
            doneLabel.setTextColor(defaultColor);
            moveIcon.setColorFilter(defaultColor);
            moveLabel.setTextColor(defaultColor);
            magicEraseIcon.setColorFilter(defaultColor);
            magicEraseLabel.setTextColor(defaultColor);

            switch (id) {
                case 1:
                    eraseIcon.setColorFilter(selectedColor);
                    eraseLabel.setTextColor(selectedColor);
                    break;

                case 2:
                    lassoIcon.setColorFilter(selectedColor);
                    lassoLabel.setTextColor(selectedColor);
                    break;


                case 3:
                    restoreIcon.setColorFilter(selectedColor);
                    restoreLabel.setTextColor(selectedColor);
                    break;

                case 4:
                    resetIcon.setColorFilter(selectedColor);
                    resetLabel.setTextColor(selectedColor);
                    break;

                case 5:
                    undoIcon.setColorFilter(selectedColor);
                    undoLabel.setTextColor(selectedColor);
                    break;

                case 6:
                    redoIcon.setColorFilter(selectedColor);
                    redoLabel.setTextColor(selectedColor);
                    break;
                case 7:
                    doneIcon.setColorFilter(selectedColor);
                    doneLabel.setTextColor(selectedColor);
                    break;
                case 8:
                    moveIcon.setColorFilter(selectedColor);
                    moveLabel.setTextColor(selectedColor);
                    break;
                case 9:
                    magicEraseIcon.setColorFilter(selectedColor);
                    magicEraseLabel.setTextColor(selectedColor);
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveBitmapToFile(Bitmap b) {
        // Overwrites the app-private file that loadSavedBitmap reads; PNG keeps the alpha channel,
        // and the quality value of 100 has no effect for this lossless format.
        FileOutputStream fos = null;
        try {
            fos = openFileOutput("BITMAP_EDITED", MODE_PRIVATE);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends one move sample to currentPath in bitmap coordinates, using the same brushOffset and
     * zoom conversion as beginStroke so that the path matches the cursor.
     */
    public final void addStrokePoint(Bitmap v, float x, float y) {
        // The count stops growing at the limit; reaching it sets stepLimitReached, which from then
        // on stops a second finger from cancelling the stroke.
        if (strokeSteps < maxStrokeSteps) {
            ++strokeSteps;
            if (strokeSteps == maxStrokeSteps)
                stepLimitReached = true;
        }

        float scale = getZoom();

        y -= this.brushOffset;

        PointF offsetPoint = getImageTransform();
        int imgX = (int) ((x - offsetPoint.x) / scale);
        int imgY = (int) ((y - offsetPoint.y) / scale);
        // The bounds are strict, so points on row 0 or column 0 alone do not count as inside; v is
        // used only for this size check.
        if (!insideImage && imgX > 0 && imgX < v.getWidth() && imgY > 0 && imgY < v.getHeight()) {
            insideImage = true;
        }
        // The coordinates are truncated to whole pixels before being added, as beginStroke also
        // does.
        currentPath.lineTo(imgX, imgY);
    }

    /**
     * Decides whether a pixel belongs to a fill or magic erase: each of red, green and blue must
     * differ by at most colorTolerance, and alpha is not compared.
     */
    public boolean colorsMatch(int sceneColor, int brushColor) {
        // Fully transparent pixels never match, so cleared pixels stop the flood fill and a
        // transparent seed clears nothing.
        if (sceneColor == Color.TRANSPARENT || brushColor == Color.TRANSPARENT)
            return false;
        if (sceneColor == brushColor)
            return true;
        int r1 = Math.abs(Color.red(sceneColor) - Color.red(brushColor));
        int g1 = Math.abs(Color.green(sceneColor) - Color.green(brushColor));
        int b1 = Math.abs(Color.blue(sceneColor) - Color.blue(brushColor));
        // With tolerance 25, (200,100,50) against (220,90,60) differs by 20, 10 and 10 and
        // matches; against (230,100,50) the red difference of 30 fails.
        return r1 <= colorTolerance && g1 <= colorTolerance && b1 <= colorTolerance;
    }

    /**
     * Visits every pixel, column by column, and replaces each one matching targetColor. Each match
     * is also added to currentPixels so that pushOperation can record which pixels changed.
     */
    public void replaceColor(Bitmap bitmap, int targetColor, int replacementColor) {
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();
        for (int i = 0; i < imageWidth; i++) {
            for (int j = 0; j < imageHeight; j++) {
                if (this.colorsMatch(bitmap.getPixel(i, j), targetColor)) {
                    bitmap.setPixel(i, j, replacementColor);
                    currentPixels.add(new Point(i, j));
                }
            }
        }
        // The pixels changed in place, so the view only needs a redraw.
        eraseImageView.invalidate();
    }

    // Replay the edit history onto the working bitmap
    public void redrawCanvas(boolean finalResult) {

        // Starts from an empty bitmap and baseBitmap so that replaying the entries gives the same
        // image each time.
        viewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        viewCanvas.drawBitmap(baseBitmap, 0, 0, null);

        for (int i = 0; i < this.paths.size(); i++) {
            int width = strokeWidths.get(i);
            int operationType = operationTypes.get(i);
            Paint p = new Paint();
            switch (operationType) {
                case EDIT_ERASE_DRAW: {
                    // A transparent colour with SRC mode writes transparency along the stroke;
                    // normal blending would leave the pixels as they were.
                    p.setColor(Color.TRANSPARENT);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    p.setStrokeWidth(width);
                    break;
                }
                case EDIT_COLORIZE_WITH_MASK: {
                    p.setStrokeWidth(width);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    // Both bitmaps are the same size and the shader starts at 0,0, so the stroke
                    // paints each source pixel back at its own position.
                    BitmapShader mask = new BitmapShader(scaledSourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    p.setColor(Color.WHITE);
                    p.setShader(mask);
                    break;

                }
                case EDIT_LASSO_MODE: {
                    // Keeps only what lies inside the lasso: the current image is copied, the
                    // bitmap is cleared, the path is filled in opaque black, and SRC_IN draws the
                    // copy only where the fill landed.
                    Bitmap b = workingBitmap.copy(workingBitmap.getConfig(), true);
                    Canvas backCanvas = new Canvas(b);
                    backCanvas.drawBitmap(workingBitmap, 0, 0, null);

                    Canvas editCanvas = new Canvas(workingBitmap);
                    editCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    Paint imgPaint = new Paint();
                    editCanvas.drawPath(this.paths.get(i), imgPaint);
                    imgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    editCanvas.drawBitmap(b, 0, 0, imgPaint);
                    // These entries are drawn directly, so continue skips the drawPath call used
                    // for stroke entries.
                    continue;
                }
                case OPERATION_PIXELS: {
                    Vector<Point> pixelList = this.pixelLists.get(i);
                    for (int j = 0; j < pixelList.size(); j++) {
                        Point p1 = pixelList.get(j);
                        // Pixel operations are replayed by clearing exactly the points recorded
                        // when they first ran.
                        workingBitmap.setPixel(p1.x, p1.y, Color.TRANSPARENT);
                    }
                    continue;
                }
                default: {
                    continue;
                }
            }
            viewCanvas.drawPath(this.paths.get(i), p);
        }

        // The final-result replay skips the restore-mode green preview and the view refresh, so
        // callers get the plain edited pixels.
        if (!finalResult) {
            if (editMode == EDIT_COLORIZE_WITH_MASK) {
                Bitmap preview = workingBitmap.copy(workingBitmap.getConfig(), false);
                viewCanvas.drawBitmap(scaledSourceBitmap, 0, 0, null);
                viewCanvas.drawColor(Color.argb(150, 0, 255, 20));
                viewCanvas.drawBitmap(preview, 0, 0, null);
            }
            eraseImageView.invalidate();
        }
    }

    // Bake the oldest history entry into the base bitmap
    public void redrawBase() {

        // Called by pushOperation just before entry 0 is removed, so that edit becomes permanent
        // in baseBitmap and is no longer undoable.
        Canvas editCanvas = new Canvas(baseBitmap);

        // Only entry 0 is applied; it uses the same per-type drawing as redrawCanvas, but on
        // baseBitmap.
        for (int i = 0; i < 1; i++) {
            int width = strokeWidths.get(i);
            int operationType = operationTypes.get(i);
            Paint p = new Paint();
            switch (operationType) {
                case EDIT_ERASE_DRAW: {
                    p.setColor(Color.TRANSPARENT);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    p.setStrokeWidth(width);
                    break;
                }
                case EDIT_COLORIZE_WITH_MASK: {
                    p.setStrokeWidth(width);
                    p.setStyle(Paint.Style.STROKE);
                    p.setAntiAlias(true);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    BitmapShader mask = new BitmapShader(scaledSourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    p.setColor(Color.WHITE);
                    p.setShader(mask);
                    break;

                }
                case EDIT_LASSO_MODE: {
                    Bitmap b = baseBitmap.copy(baseBitmap.getConfig(), true);
                    Canvas backCanvas = new Canvas(b);
                    backCanvas.drawBitmap(baseBitmap, 0, 0, null);

                    Canvas editCanvas2 = new Canvas(baseBitmap);
                    editCanvas2.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    Paint imgPaint = new Paint();
                    imgPaint.setAntiAlias(true);
                    editCanvas2.drawPath(this.paths.get(i), imgPaint);
                    imgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    editCanvas2.drawBitmap(b, 0, 0, imgPaint);
                    continue;
                }
                case OPERATION_PIXELS: {
                    Vector<Point> pixelList = this.pixelLists.get(i);
                    for (int j = 0; j < pixelList.size(); j++) {
                        Point p1 = pixelList.get(j);
                        baseBitmap.setPixel(p1.x, p1.y, Color.TRANSPARENT);
                    }
                    continue;
                }
                default: {
                    continue;
                }
            }
            editCanvas.drawPath(this.paths.get(i), p);
        }
    }

    // Remove all occurrences of a color in an image with transparency
    public final void magicEraseAt(float x, float y) {
        // Cleared first, so a rejected touch leaves no magic erase for the slider to redo.
        hasPendingFill = false;

        // Uses the same screen-to-bitmap conversion as startFillAt, including offsetY rather than
        // brushOffset.
        float scale = getZoom();
        y -= this.offsetY;
        PointF offsetPoint = getImageTransform();
        int imgX = (int) ((x - offsetPoint.x) / scale);
        int imgY = (int) ((y - offsetPoint.y) / scale);

        if (imgX < 0)
            return;
        if (imgX >= workingBitmap.getWidth() || imgY < 0 || imgY >= workingBitmap.getHeight())
            return;
        // A transparent pixel would match nothing, so the touch is ignored.
        if (workingBitmap.getPixel(imgX, imgY) == Color.TRANSPARENT)
            return;
        seedX = imgX;
        seedY = imgY;

        // Clear all pixels matching the touched color
        replaceColor(workingBitmap, workingBitmap.getPixel(imgX, imgY), Color.TRANSPARENT);

        // Save a new undo record
        if (this.currentPixels.size() != 0) {
            hasPendingFill = true;
            if (redoPaths.size() > 0)
                clearRedoHistory();
            pushOperation();
        }
    }

    // Push the current operation onto the undo history
    public final void pushOperation() {
        // Once the history holds ten entries, the oldest is baked into baseBitmap and removed
        // before the new one goes in, so the size never goes above maxHistory.
        if (this.paths.size() >= maxHistory) {
            redrawBase();
            pixelLists.remove(0);
            this.paths.remove(0);
            this.operationTypes.remove(0);
            this.strokeWidths.remove(0);
        }
        // The first entry enables undo.
        if (paths.size() == 0) {
            // A first entry makes undo available and clears any state of the redo button.
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        int cur = EDIT_ERASE_DRAW;
        if (editMode == EDIT_ERASE_DRAW) {
            cur = EDIT_ERASE_DRAW;
            this.operationTypes.add(cur);
        } else if (editMode == EDIT_COLORIZE_WITH_MASK) {
            cur = EDIT_COLORIZE_WITH_MASK;
            this.operationTypes.add(cur);
        } else if (editMode == EDIT_FILL_AREA_WITH_COLOR || editMode == EDIT_REPLACE_ALL_COLORS) {
            cur = OPERATION_PIXELS;
            this.operationTypes.add(cur);
        } else if (editMode == EDIT_LASSO_MODE) {
            cur = EDIT_LASSO_MODE;
            this.operationTypes.add(cur);
        }
        // A pixel operation also stores the last stroke width, which the replay does not use for
        // that type.
        int width = strokeWidth;
        strokeWidths.add(width);
        paths.add(currentPath);

        // The stored path and pixel vector now belong to history; new objects keep the next edit
        // from changing them.
        this.currentPath = new Path();
        this.pixelLists.add(currentPixels);
        this.currentPixels = new Vector<>();
    }

    // Called when a new finger stroke starts on this view
    public final void beginStroke(float x, float y) {
        float scale = getZoom();
        y -= this.brushOffset;

        // Starting a new stroke makes the redo history invalid, so it is cleared.
        if (redoPaths.size() > 0) {
            clearRedoHistory();
        }

        PointF offsetPoint = getImageTransform();
        x = (x - offsetPoint.x) / scale;
        y = (y - offsetPoint.y) / scale;

        this.currentPath.moveTo((int) x, (int) y);
        int currentMode = editMode;

        // Keeps the stroke as wide on screen as the cursor: a 70-pixel brush at zoom 2 gives a
        // 35-pixel stroke in the bitmap.
        strokeWidth = (int) (brushSize / scale);
    }

    // Fill a color-contingent area of the image with transparency.
    public final void floodFill() {
        // The whole window stops taking touches and the slider is disabled while the fill runs, so
        // no new fill or stroke starts halfway through.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        progressBar.setVisibility(View.VISIBLE);
        thresholdSeekBar.setEnabled(false);
        final Handler handler = new Handler();

        // The fill runs 100 ms later on the same thread's looper, which gives the progress bar a
        // chance to draw before the UI thread is busy with the fill.
        handler.postDelayed(() -> {
            if (reapplyFill) {
                revertLastFill();
            }

            // Replace the touched color with transparency
            int imageHeight = workingBitmap.getHeight();
            // Scanline fill: each queued point still matching the seed colour is widened left and
            // right, and pixels above and below that match are queued.
            int imageWidth = workingBitmap.getWidth();
            Queue<Point> queue = new LinkedList<>();
            Point touchPoint = new Point(seedX, seedY);
            // Every pixel is compared with the seed colour, so the tolerance is measured from the
            // touched pixel and not from neighbouring pixels.
            int touchColor = workingBitmap.getPixel(seedX, seedY);
            if (touchColor == Color.TRANSPARENT) {
                hasPendingFill = false;
            } else {
                queue.add(touchPoint);
                while (queue.size() > 0) {
                    Point cur = queue.poll();
                    Point right;

                    // Queued points may repeat or may already have been cleared; clearing sets
                    // them transparent, which fails colorsMatch, so each pixel is cleared at most
                    // once and the loop ends.
                    if (cur != null && this.colorsMatch(workingBitmap.getPixel(cur.x, cur.y), touchColor)) {
                        // The right-hand walk starts one pixel past the seed, because the
                        // left-hand walk clears the seed itself.
                        right = new Point(cur.x + 1, cur.y);
                        while ((cur.x) >= 0 && this.colorsMatch(workingBitmap.getPixel(cur.x, cur.y), touchColor)) {

                            workingBitmap.setPixel(cur.x, cur.y, Color.TRANSPARENT);

                            currentPixels.add(new Point(cur.x, cur.y));
                            if (cur.y > 0 && this.colorsMatch(workingBitmap.getPixel(cur.x, cur.y - 1), touchColor))
                                queue.add(new Point(cur.x, cur.y - 1));
                            if (cur.y < (imageHeight - 1) && this.colorsMatch(workingBitmap.getPixel(cur.x, cur.y + 1), touchColor))
                                queue.add(new Point(cur.x, cur.y + 1));
                            cur.x -= 1;
                        }
                        while (right.x < imageWidth && this.colorsMatch(workingBitmap.getPixel(right.x, right.y), touchColor)) {

                            workingBitmap.setPixel(right.x, right.y, Color.TRANSPARENT);
                            currentPixels.add(new Point(right.x, right.y));  // add modified pixel to history
                            if (right.y > 0 && this.colorsMatch(workingBitmap.getPixel(right.x, right.y - 1), touchColor))
                                queue.add(new Point(right.x, right.y - 1));
                            if (right.y < (imageHeight - 1) && this.colorsMatch(workingBitmap.getPixel(right.x, right.y + 1), touchColor))
                                queue.add(new Point(right.x, right.y + 1));
                            right.x += 1;
                        }
                    }
                }
            }

            // False when the seed was transparent, so no empty entry is pushed.
            if (hasPendingFill) {
                pushOperation();
                clearRedoHistory();
                undoButton.setEnabled(true);
                redoButton.setEnabled(false);
            }
            final Handler handler1 = new Handler();
            // Restores touch, the slider and the progress bar another 100 ms after the fill.
            handler1.postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
                thresholdSeekBar.setEnabled(true);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }, 100);

        }, 100);

    }

    // Called when the moving mode is selected
    @SuppressLint("ClickableViewAccessibility")
    public void selectMoveMode() {
        Boolean lassoMode = true && true;
        if (seekLayout != null)
            seekLayout.setVisibility(View.GONE);
        // selectTab installs the stroke listener, so the TouchListener has to be set after this
        // call to take effect.
        selectTab(8);
        eraseImageView.setOnTouchListener(new TouchListener(this::onAction));
    }

    /**
     * Mirror of undo: moves the newest redo entry back to the end of the history and replays it;
     * case 1 disables redo and falls through.
     */
    public void redo() {
        selectTab(6);
        if (seekLayout != null)
            seekLayout.setVisibility(View.GONE);
        if (thresholdLayout != null)
            thresholdLayout.setVisibility(View.GONE);

        // Ignored during a touch so that history does not change under a stroke in progress.
        if (touchState != TOUCH_OFF)
            return;

        hasPendingFill = false;
        int last = this.redoPaths.size();
        switch (last) {
            case 0:
                return;
            case 1:
                redoButton.setEnabled(false);
            default: {
                last -= 1;
                this.pixelLists.add(redoPixelLists.remove(last));
                this.paths.add(redoPaths.remove(last));
                this.operationTypes.add(redoOperationTypes.remove(last));
                this.strokeWidths.add(redoStrokeWidths.remove(last));
                if (!undoButton.isEnabled())
                    undoButton.setEnabled(true);
                this.redrawCanvas(false);
            }
        }
    }

    // Reset the edited bitmap to the default state, after asking for confirmation
    public void confirmReset() {

        try {
            selectTab(4);
            if (seekLayout != null)
                seekLayout.setVisibility(View.GONE);
            if (thresholdLayout != null)
                thresholdLayout.setVisibility(View.GONE);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning!");
            builder.setMessage("Progress will be lost. Are you sure?");

            builder.setNeutralButton("No", (dialog,
                                            which) -> dialog.cancel());

            // Set the Yes button message
            builder.setNegativeButton("Yes", (dialog,
                                              which) -> {
                // Both histories are discarded, and the screen-sized source is drawn into the
                // working bitmap.
                clearHistory();
                viewCanvas.drawBitmap(scaledSourceBitmap, 0, 0,
                        null);
                // Replace the base bitmap with a copy of the source
                if (baseBitmap != null) {
                    baseBitmap.recycle();
                    baseBitmap = null;
                }
                // baseBitmap becomes a mutable copy of the unedited scaled image, so later replays
                // start from the original.
                baseBitmap = scaledSourceBitmap.copy(scaledSourceBitmap.getConfig(), true);
                eraseImageView.invalidate();
                undoButton.setEnabled(false);
                redoButton.setEnabled(false);
                hasPendingFill = false;
            });

            builder.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Clear all history records on both the undo and redo stacks
    public void clearHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        this.pixelLists.clear();
        this.redoPixelLists.clear();
        this.paths.clear();
        this.strokeWidths.clear();
        this.operationTypes.clear();

        this.redoPaths.clear();
        this.redoStrokeWidths.clear();
        this.redoOperationTypes.clear();
    }

    // Clear the redo stack
    public void clearRedoHistory() {
        // Called whenever a new edit is made, because the redo entries no longer follow the
        // current history.
        redoButton.setEnabled(false);

        this.redoPixelLists.clear();
        this.redoPaths.clear();
        this.redoStrokeWidths.clear();
        this.redoOperationTypes.clear();
    }

    /**
     * Fits the source to the screen: a landscape source takes the screen width and a portrait or
     * square one the screen height, with the other side kept in proportion. For 4000x3000 on a
     * 1080x1920 screen the result is 1080x810.
     */
    public Bitmap scaleSource() {
        Bitmap retValue = null;
        float requiredWidth;
        float requiredHeight;
        float presentWidth = this.sourceBitmap.getWidth();
        float presentHeight = this.sourceBitmap.getHeight();
        if (presentWidth > presentHeight) {
            requiredWidth = screenWidth;
            requiredHeight = (requiredWidth * presentHeight) / presentWidth;
        } else {
            requiredHeight = screenHeight;
            requiredWidth = (requiredHeight * presentWidth) / presentHeight;
        }
        // The image is never enlarged: if the fitted size is bigger than the source in either
        // side, the source object itself is returned and isScaled stays false.
        if (requiredWidth > presentWidth || requiredHeight > presentHeight)
            return this.sourceBitmap;

        retValue = Bitmap.createBitmap((int) requiredWidth, (int) requiredHeight, Bitmap.Config.ARGB_8888);
        Canvas ret = new Canvas(retValue);

        float ratio = (requiredWidth / presentWidth);
        // Both sides come from the same ratio, so this vertical margin works out to about zero.
        float emptySpace = (requiredHeight - presentHeight * ratio) / 2;

        Matrix m = new Matrix();
        m.postTranslate(0, emptySpace);  // Center vertically

        m.preScale(ratio, ratio);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        ret.drawBitmap(sourceBitmap, m, paint);
        this.isScaled = true;


        return retValue;
    }

    // Select color mask colorize mode
    public void selectRestoreMode() {
        selectTab(3);
        if (seekLayout != null)
            seekLayout.setVisibility(View.GONE);
        if (thresholdLayout != null)
            thresholdLayout.setVisibility(View.GONE);

        // The preview is drawn only when entering from another mode; drawing it again would stack
        // a second green wash.
        if (editMode != EDIT_COLORIZE_WITH_MASK) {
            Bitmap preview = workingBitmap.copy(workingBitmap.getConfig(), false);
            viewCanvas.drawBitmap(scaledSourceBitmap, 0, 0, null);
            viewCanvas.drawColor(Color.argb(150, 0, 255, 20));
            viewCanvas.drawBitmap(preview, 0, 0, null);
        }

        inPinch = false;
        editMode = EDIT_COLORIZE_WITH_MASK;
        brushView.setMode(EDIT_ERASE_DRAW);

        brushView.invalidate();
    }


    // Prepare the working bitmaps and attach them to the editor view
    public void initBitmaps() {

        try {
            isScaled = false;
            if (scaledSourceBitmap != null) {
                scaledSourceBitmap.recycle();
                scaledSourceBitmap = null;
            }
            if (workingBitmap != null) {
                workingBitmap.recycle();
                workingBitmap = null;
            }
            viewCanvas = null;

            // scaleSource may return sourceBitmap itself, in which case the two fields point to
            // the same bitmap.
            scaledSourceBitmap = scaleSource();

            if (restoreFromFile) {
                Bitmap oldBitmap = loadSavedBitmap();
                if (oldBitmap != null) {
                    // Copies are mutable ARGB_8888 so that edits and replays can draw into
                    // baseBitmap.
                    baseBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    oldBitmap.recycle();
                } else {
                    baseBitmap = scaledSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
            } else {
                baseBitmap = scaledSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            // Blank bitmap the same size as baseBitmap; viewCanvas draws into it and the view
            // displays it.
            workingBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);

            this.viewCanvas = new Canvas(workingBitmap);

            this.viewCanvas.drawBitmap(baseBitmap, 0, 0, null);

            eraseImageView.setImageBitmap(workingBitmap);
            clearHistory();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // Without the input bitmap there is nothing to edit, so the screen closes.
            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Returns null when the file is missing or cannot be decoded, and initBitmaps then falls back
     * to the scaled source.
     */
    public Bitmap loadSavedBitmap() {
        Bitmap ret = null;
        FileInputStream fis = null;
        try {
            fis = openFileInput("BITMAP_EDITED");
            ret = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Screen-to-bitmap conversions in this class subtract this point and then divide by getZoom.
     */
    public PointF getImageTransform() {
        return eraseImageView.getTransForm();
    }

    public float getZoom() {
        return eraseImageView.getCurrentZoom();
    }

    // Select lasso mode
    public void selectLassoMode() {

        try {
            if (thresholdLayout != null)
                thresholdLayout.setVisibility(View.GONE);

            selectTab(2);
            if (seekLayout != null)
                seekLayout.setVisibility(View.VISIBLE);


            // Leaving restore mode changes editMode before the redraw, so the green preview is
            // dropped.
            if (editMode == EDIT_COLORIZE_WITH_MASK) {
                editMode = EDIT_LASSO_MODE;
                redrawCanvas(false);
            }

            inPinch = false;



            // The value passed to brushView.setMode below does not match EDIT_LASSO_MODE.
            editMode = EDIT_LASSO_MODE;

            brushView.setMode(3);


            brushView.invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Load an image into the scene
    public void loadImages() {
        try {
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            if (scaledSourceBitmap != null) {
                scaledSourceBitmap.recycle();
                scaledSourceBitmap = null;
            }
            if (workingBitmap != null) {
                workingBitmap.recycle();
                workingBitmap = null;
            }
            sourceBitmap = initialBitmap;

            // Cleared so that initBitmaps starts from the given image rather than from the saved
            // file.
            restoreFromFile = false;

            refreshView();
            initBitmaps();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void refreshView() {
        // The view is reset only when no finger is down, so a gesture in progress is left alone.
        if (touchState == TOUCH_OFF)
            eraseImageView.resetView();
    }

    @Override
    public void onDestroy() {
        try {
            // History is replayed without the restore preview before saving, so the stored file
            // holds only the real edit.
            this.saveState();

            this.redrawCanvas(true);

            saveBitmapToFile(workingBitmap);
            // References are dropped but not recycled.
            if (baseBitmap != null) {
                baseBitmap = null;
            }
            if (sourceBitmap != null) {
                sourceBitmap = null;
            }
            if (scaledSourceBitmap != null) {
                scaledSourceBitmap = null;
            }
            if (workingBitmap != null) {
                workingBitmap = null;
            }
            if (editedBitmap != null) {
                editedBitmap = null;
            }
            if (resultBitmap != null) {
                resultBitmap = null;
            }
            super.onDestroy();
        } catch (Exception e) {

            Toast.makeText(this, "Something Went Wrong,Try Again!!!", Toast.LENGTH_SHORT).show();
            finish();
            // super.onDestroy must still run on the failure path, because Android requires it.
            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Apply color mask with transparency to the image
    public final void buildResult() {


        try {
            // For a downscaled edit, the alpha of the working bitmap is stretched to full size and
            // used to cut the full-resolution source, so the result keeps its original resolution.
            if (isScaled) {

                Bitmap colorTmpBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
                Canvas maskCanvas = new Canvas(colorTmpBitmap);

                Paint maskingPaint = new Paint();
                maskingPaint.setColor(Color.argb(255, 255, 255, 255));

                Rect src = new Rect(0, 0, workingBitmap.getWidth(), workingBitmap.getHeight());
                Rect dst = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                // The mask begins fully opaque; DST_OUT then removes it wherever the working
                // bitmap is opaque, so it stays only over erased areas.
                maskCanvas.drawRect(dst, maskingPaint);

                maskingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                maskCanvas.drawBitmap(workingBitmap, src, dst, maskingPaint);
                editedBitmap = null;
                editedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
                Canvas m = new Canvas(editedBitmap);
                m.drawBitmap(sourceBitmap, 0, 0, null);
                Paint modImage = new Paint();
                modImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                // The second DST_OUT removes the source under the mask. A working pixel with alpha
                // a leaves a mask alpha of 255−a, so the source keeps a/255 of its alpha and soft
                // edges carry over.
                m.drawBitmap(colorTmpBitmap, 0, 0, modImage);
            } else {
                editedBitmap = null;
                // Without scaling, the working bitmap already is the source size, so a copy is
                // enough.
                editedBitmap = workingBitmap.copy(workingBitmap.getConfig(), true);
            }


        } catch (Exception e) {
            // A failure is only logged, and editedBitmap keeps whatever it held before.
            e.printStackTrace();
        }

    }

    // Called when the eraser mode is selected
    public void selectEraseMode() {
        if (thresholdLayout != null) {
            thresholdLayout.setVisibility(View.GONE);
        }
        selectTab(1);

        if (seekLayout != null)
            seekLayout.setVisibility(View.VISIBLE);

        // editMode is changed before the redraw so the restore preview is not added again; with
        // empty history no redraw is done.
        if (editMode == EDIT_COLORIZE_WITH_MASK) {
            editMode = EDIT_ERASE_DRAW;
            if (paths.size() > 0)
                redrawCanvas(false);
        }

        inPinch = false;
        editMode = EDIT_ERASE_DRAW;
        brushView.setMode(EDIT_ERASE_DRAW);
        brushView.invalidate();
    }

    // Move the brush cursor to the given position
    public void moveBrushCursor(float x, float y) {
        // Also refreshes the offset and radius, so the cursor follows slider changes made since
        // the last move.
        this.brushView.offset = this.brushOffset;
        this.brushView.centerX = x;
        this.brushView.centerY = y;
        this.brushView.radius = this.brushSize / 2;
        this.brushView.invalidate();
    }

    // Apply the current stroke selection
    public final void applyStrokeMask() {
        try {
            Bitmap b = workingBitmap.copy(workingBitmap.getConfig(), true);
            Canvas backCanvas = new Canvas(b);
            backCanvas.drawBitmap(workingBitmap, 0, 0, null);
            this.viewCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Paint imgPaint = new Paint();
            imgPaint.setAntiAlias(true);
            // Filling closes the open path from beginStroke and addStrokePoint.
            this.viewCanvas.drawPath(this.currentPath, imgPaint);
            imgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.viewCanvas.drawBitmap(b, 0, 0, imgPaint);
            eraseImageView.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draw the current stroke, for when lasso mode is inactive
    public final void drawCurrentStroke() {
        // The whole path is drawn again on each move, not only the newest segment; stroking the
        // same pixels again gives the same transparent or source pixels.
        Paint p = new Paint();
        if (editMode == EDIT_ERASE_DRAW) {
            p.setStrokeWidth(strokeWidth);
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else if (editMode == EDIT_COLORIZE_WITH_MASK) {
            p.setStrokeWidth(strokeWidth);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader mask = new BitmapShader(scaledSourceBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            p.setColor(Color.WHITE);
            p.setShader(mask);
        }

        this.viewCanvas.drawPath(this.currentPath, p);
        eraseImageView.invalidate();
    }

    // Read the screen size
    public void readScreenSize() {
        // screenWidth and screenHeight, taken here in pixels, are the bounds scaleSource fits the
        // image into.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        float density = getResources().getDisplayMetrics().density;
        this.screenWidth = screenSize.x;
        this.screenHeight = screenSize.y;
    }

    // Assign click listeners for each main action button
    public void setClickListeners() {
        eraseButton.setOnClickListener(view -> selectEraseMode());

        lassoButton.setOnClickListener(view -> selectLassoMode());
        magicEraseButton.setOnClickListener(view -> selectThresholdMode());
        restoreButton.setOnClickListener(view -> selectRestoreMode());
        moveButton.setOnClickListener(view -> selectMoveMode());
        resetButton.setOnClickListener(view -> confirmReset());
        undoButton.setOnClickListener(view -> undo());
        redoButton.setOnClickListener(view -> redo());
        // When adGate.isConnected() returns true, only adDialog is shown here, with an
        // EraseCropDismissListener attached.
        doneButton.setOnClickListener(view -> {
            adDialog.setOnDismissListener(new EraseCropDismissListener(this));
            if (adGate.isConnected()) {
                adDialog.show();
            } else {
                // The result is built and published through the static resultBitmap before
                // anything else reads it.
                commitEdits();
                resultBitmap = editedBitmap;
                // With EditActivity.isEraseMode the caller receives RESULT_OK; otherwise the
                // bitmap goes to BGActivity or EditActivity through their static fields and that
                // screen is started.
                if (EditActivity.isEraseMode) {
                    setResult(Activity.RESULT_OK);
                } else {
                    Intent i;
                    if (EditActivity.isFreeCropMode) {
                        BGActivity.pickedBitmap = resultBitmap;
                        i = new Intent(this, BGActivity.class);
                    } else {
                        EditActivity.cropBitmap = resultBitmap;
                        i = new Intent(this, EditActivity.class);
                    }
                    startActivity(i);
                }

                // Finishing here runs onDestroy, which saves the working bitmap to the private
                // file.
                finish();

            }
        });
    }

}
