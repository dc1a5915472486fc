/*
 * Covers the picture with an opaque scratch colour and erases it wherever the user stamps, as a
 * transparent SurfaceView drawn on top. Touches add Stamp objects to strokes, and onDraw paints
 * the scratch colour and then each stamp with a DST_OUT paint that cuts its shape through. Once
 * strokes reach AppState.stampsToFinish, unlock flags are saved to preferences and a SparkleTimer
 * leads to the final menu. onTouchEvent and clearStrokes lock on renderThread's holder, so
 * surfaceCreated must have run first.
 */
package jung.strip.magicpaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ertong.diongman.zhuosigetvby.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jung.strip.modul.particle.ParticleSystem;
import jung.strip.modul.particle.modifier.AlphaFade;

public class PaintView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static; holds the content view of the latest dialog built by createDialog, where
     * showFinalMenu and startHeartAnimation look up their views.
     */
    private static View dialogView;
    int penSize;
    private final int defaultPenSize = 30;

    private Context appContext;
    private Context context;

    MagicPaintActivity activity;
    IntTriple state;
    private final int defaultColor = Color.DKGRAY;
    private Paint strokePaint;
    private Paint colorPaint;

    DrawThread renderThread;
    private SizeListener sizeListener;
    /**
     * Every stamp placed since the last clear, in touch order; its size is the progress count
     * checked against AppState.stampsToFinish.
     */
    List<Stamp> strokes = new ArrayList<>();
    private int scratchColor;
    boolean scratchPossible = true;
    private boolean antiAlias = false;

    AnimationDrawable heartAnimation;

    private int soundStreamId;
    float lastTouchX = 0.f;
    float lastTouchY = 0.f;

    int stampIndex;
    private boolean loaded = false;
    Bitmap[] stamps = new Bitmap[6];

    int clearColor = Color.RED;
    /**
     * Set when the stamp target is reached; onDraw then clears the surface instead of drawing the
     * scratch layer.
     */
    boolean finished = false;

    CountDownTimer countdownTimer = null;

    Dialog finalDialog;


    //  Default constructor

    public PaintView(Context context) {
        this(context, null);
    }

    //  Constructor used by layout inflation

    public PaintView(Context context, AttributeSet attrs) {
        // The context must be a MagicPaintActivity because of this cast. The cast has to come
        // first, since loadStamps and pickRandomStamp read activity.resources and activity.random.
        super(context, attrs);
        appContext = context;

        activity = (MagicPaintActivity) context;
        state = new IntTriple();
        colorPaint = new Paint();
        applyAttributes(context, attrs);
        loadStamps();
        pickRandomStamp();
    }

    /**
     * Builds a title-less dialog with a transparent window from the layout. It also stores the
     * inflated view in the static dialogView, so a later call replaces what showFinalMenu
     * searches.
     */
    public static Dialog createDialog(Context context, int resourceId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogView = View.inflate(context, resourceId, null);
        dialog.setContentView(dialogView);

        return dialog;
    }


    /**
     * Defaults are set first so attributes absent from the layout keep DKGRAY and a pen size of
     * 30. The cases 0 to 3 are indices into Styleable.PaintView.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        // Default values

        scratchColor = defaultColor;
        penSize = defaultPenSize;

        // Apply attributes

        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.PaintView, 0, 0);
        int n = typedArray.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case 0: // scratch possible
                    scratchPossible = typedArray.getBoolean(attr, true);
                    break;
                case 1: // scratch color
                    scratchColor = typedArray.getColor(attr, defaultColor);
                    break;
                case 2: // anti-alias
                    antiAlias = typedArray.getBoolean(attr, false);
                    break;
                case 3: // pen size
                    penSize = typedArray.getDimensionPixelSize(attr, defaultPenSize);
                    break;
            }
        }

        // A TRANSPARENT pixel format on top of the window lets the holes cut by stamps show the
        // views beneath the surface.
        setZOrderOnTop(true); // for transparent background
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);

        strokePaint = new Paint();
        // DST_OUT removes destination pixels wherever the source bitmap is opaque, so each stamp
        // erases the scratch colour in its own shape instead of painting over it.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }


    private void loadStamps() {
        Bitmap butterfly = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_butterfly3);
        Bitmap flower = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_flower);
        Bitmap splatter = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_splatter);
        Bitmap foot = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_foot);
        Bitmap brush = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_brush);
        Bitmap heart = BitmapFactory.decodeResource(activity.resources, R.drawable.stamp_heart);

        stamps[0] = butterfly;
        stamps[1] = flower;
        stamps[2] = splatter;
        stamps[3] = foot;
        stamps[4] = brush;
        stamps[5] = heart;
    }


    final void confirmReset() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(activity.resources.getString(R.string.final_menu_reset_question));

        DialogInterface.OnClickListener listener = new ResetDialogListener(this);
        dialog.setPositiveButton(activity.resources.getString(R.string.yes), listener);
        dialog.setNegativeButton(activity.resources.getString(R.string.no), listener);
        dialog.show();
    }


    /**
     * Picks an index from 0 to stamps.length - 1, that is 0 to 5, shared by all touches until
     * called again.
     */
    void pickRandomStamp() {
        stampIndex = activity.random.nextInt(stamps.length);
    }


    /**
     * Called on the ImageLoadTask thread; it only posts message 2, which ProgressHandler handles
     * as the ready case on its own looper.
     */
    public void notifyLoaded(Bitmap bitmap, Handler handler) {
        handler.sendEmptyMessage(2);
    }

    /**
     * Creates parent directories and writes JPEG at quality 90. On success it reports progress 100
     * through HandlerMessenger and then posts message 2. An IOException posts message 3 and
     * returns before message 2.
     */
    public synchronized void saveBitmap(File file, Bitmap bitmap, Handler handler) {
        try {
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            HandlerMessenger.sendProgress(handler, 100);
        } catch (IOException e) {
            handler.sendEmptyMessage(3);
            return;
        }

        handler.sendEmptyMessage(2);
    }


    /**
     * Runs after each added stamp. With the target at 180, the 180th stamp ends the level:
     * scratching stops, this picture is unlocked and saved, and the sparkle timer starts. Because
     * scratchPossible becomes false, onTouchEvent returns early and cannot call this again for the
     * same level.
     */
    void checkScratchComplete() {

        // AppState.stampsToFinish is set back to 180 once the level is finished.
        if (strokes.size() >= AppState.stampsToFinish) {
            finished = true;
            setScratchPossible(false);
            activity.heartTouchListener.heartAnim.setRepeatCount(0);
            activity.heartButton.setVisibility(GONE);
            markCurrentGridItem();
            saveProgress();
            startTimer();
            AppState.stampsToFinish = 180;
        }


    }


    /**
     * Matches saveState.resourceId against the grid's level ids and sets the flag at the same
     * index to 1; without a match no flag changes.
     */
    void markCurrentGridItem() {
        Integer[] ids = GridViewActivity.getLevelIds();
        for (int i = 0; i < ids.length; ++i) {
            if (activity.saveState.resourceId == ids[i]) {
                GridViewActivity.unlockStates[i] = 1;
                break;
            }
        }
    }


    /**
     * Stores each unlock flag under its index as a string key, "0", "1" and so on, and commits
     * synchronously.
     */
    void saveProgress() {
        SharedPreferences.Editor editor = activity.prefs.edit();
        for (int i = 0; i < GridViewActivity.unlockStates.length; ++i) {
            editor.putInt(i + "", GridViewActivity.unlockStates[i]);
        }
        editor.commit();
    }


    /**
     * Missing keys read as 0, so a level never saved counts as locked.
     */
    void loadProgress() {
        for (int i = 0; i < GridViewActivity.unlockStates.length; ++i) {
            GridViewActivity.unlockStates[i] = activity.prefs.getInt(i + "", 0);
        }
    }


    void unlockDefaults() {
        for (int i = 0; i < 4; ++i) {
            GridViewActivity.unlockStates[i] = 1;
        }
    }


    /**
     * Reloads flags and forces the first four open before testing, rewriting
     * GridViewActivity.unlockStates as a side effect. It is true only when every flag is non-zero.
     */
    boolean isAllUnlocked() {
        loadProgress();
        unlockDefaults();
        for (int i : GridViewActivity.unlockStates) {
            if (i == 0) {
                return false;
            }
        }
        return true;
    }


    public synchronized Object getState() {
        return state;
    }


    /**
     * Ticks every 1000 ms over 3500 ms; SparkleTimer decides in onFinish whether to show the final
     * menu.
     */
    void startTimer() {
        countdownTimer = new SparkleTimer(this, 3500, 1000);
        countdownTimer.start();
    }


    /**
     * Widths below 1080 px use the 0720 layout, below 1440 the 1080 layout, otherwise the 1440
     * one; a width of 800 gives 0720. The buttons are found in the dialogView that createDialog
     * has just set.
     */
    void showFinalMenu() {
        if (activity.screenWidth < 720) {
            finalDialog = PaintView.createDialog(activity, R.layout.final_menu_dialog_0720);
        } else if (activity.screenWidth < 800) {
            finalDialog = PaintView.createDialog(activity, R.layout.final_menu_dialog_0720);
        } else if (activity.screenWidth < 1080) {
            finalDialog = PaintView.createDialog(activity, R.layout.final_menu_dialog_0720);
        } else if (activity.screenWidth < 1440) {
            finalDialog = PaintView.createDialog(activity, R.layout.final_menu_dialog_1080);
        } else {
            finalDialog = PaintView.createDialog(activity, R.layout.final_menu_dialog_1440);
        }

        ImageButton closeButton = (ImageButton) dialogView.findViewById(R.id.ib_final_menu_close);
        TextView otherButton = (TextView) dialogView.findViewById(R.id.tv_final_other);
        TextView resetButton = (TextView) dialogView.findViewById(R.id.tv_final_reset);

        FinalMenuClickListener listener = new FinalMenuClickListener(this);
        closeButton.setOnClickListener(listener);
        otherButton.setOnClickListener(listener);
        resetButton.setOnClickListener(listener);

        finalDialog.show();
        startHeartAnimation();
    }


    /**
     * Takes the AnimationDrawable set as the layout background and starts it through a runnable
     * posted to the layout, so it runs after show() returns.
     */
    void startHeartAnimation() {
        RelativeLayout finalDialogLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_final_dialog);
        finalDialogLayout.setBackgroundResource(R.anim.move_heart);
        heartAnimation = (AnimationDrawable) finalDialogLayout.getBackground();
        finalDialogLayout.post(new HeartAnimationStarter(this));
    }


    /**
     * Opens a market details URI for a fixed package with ACTION_VIEW.
     */
    void openMarketPage() {
        final String appPackageName = "jung.strip.ani001";
        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        activity.startActivity(marketIntent);
    }


    /**
     * Locks every level, reopens the first four and saves the result.
     */
    void resetProgress() {
        for (int i = 0; i < GridViewActivity.unlockStates.length; ++i) {
            GridViewActivity.unlockStates[i] = 0;
        }
        unlockDefaults();
        saveProgress();
    }


    /**
     * Removes all stamped strokes.
     */
    public void clearStrokes() {
        synchronized (renderThread.getHolder()) {
            strokes.clear();
        }
    }


    /**
     * @return true if scratching is possible
     */
    public boolean isScratchPossible() {
        return scratchPossible;
    }


    /**
     * Runs under the view's monitor, the same lock as getState and setPaintColor. Until finished,
     * each call repaints the whole scratch colour and re-erases every stamp, so the cost grows
     * with strokes.size().
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (!finished) {
            canvas.drawColor(scratchColor);

            for (Stamp stamp : strokes) {
                strokePaint.setAntiAlias(antiAlias);
                strokePaint.setStrokeWidth(penSize);
                canvas.drawBitmap(stamp.getBitmap(), stamp.getX(), stamp.getY(), strokePaint);
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }


    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Records the size under the view's monitor, the same lock that getState and setState use.
        synchronized (this) {
            // The size is recorded only while a stored dimension is still 0. Later resizes are
            // ignored and do not notify the listener again.
            if (state.width == 0 || state.height == 0) {
                state.width = width;
                state.height = height;
                if (sizeListener != null) {
                    sizeListener.onSizeReady();
                }
            }
        }
    }


    /**
     * Holds the holder lock for the whole event, shared with clearStrokes. Once scratchPossible is
     * false, every event is consumed without effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (renderThread.getHolder()) {

            if (!scratchPossible) {
                return true;
            }

            // On DOWN it plays the drag sound, places one stamp and bursts 15 particles. Returning
            // AppState.heartDone means the following MOVE events reach this view only when that
            // flag is true.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!AppState.adLoaded)
                    activity.loadInterstitial();

                if (AppState.soundOn) {
                    soundStreamId = activity.soundPool.play(activity.dragSoundId, 1, 1, 0, 0, 1);
                }

                // Centres the stamp on the touch: a 100 by 60 bitmap touched at (300, 200) is
                // drawn from (250, 170). getWidth() / 2 is integer division.
                float stampX = event.getX() - stamps[stampIndex].getWidth() / 2;
                float stampY = event.getY() - stamps[stampIndex].getHeight() / 2;
                Stamp stamp = new Stamp(stamps[stampIndex], stampX, stampY);

                strokes.add(stamp);
                new ParticleSystem(activity, 100, R.drawable.complex_stars, 2000)
                        .addSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.1f)
                        .addAcceleration(0.00001f, 90)
                        .addInitialRotationRange(0, 360)
                        .addRotationSpeed(200)
                        .fadeOut(2000)
                        .addAnimation(new AlphaFade(0f, 1f, 0, 2000))
                        .emit(this, 15, (int) event.getX(), (int) event.getY());

                checkScratchComplete();

                return AppState.heartDone;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (!AppState.adLoaded)
                    activity.loadInterstitial();

                float stampX = event.getX() - stamps[stampIndex].getWidth() / 2;
                float stampY = event.getY() - stamps[stampIndex].getHeight() / 2;
                Stamp stamp = new Stamp(stamps[stampIndex], stampX, stampY);

                strokes.add(stamp);
                new ParticleSystem(activity, 100, R.drawable.complex_stars, 2000)
                        .addSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.1f)
                        .addAcceleration(0.00001f, 90)
                        .addInitialRotationRange(0, 360)
                        .addRotationSpeed(200)
                        .fadeOut(2000)
                        .addAnimation(new AlphaFade(0f, 1f, 0, 2000))
                        .emit(this, 5, (int) event.getX(), (int) event.getY());

                checkScratchComplete();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (AppState.soundOn) {
                    soundStreamId = activity.soundPool.play(activity.dragSoundId, 1, 1, 0, 0, 1);
                }
            }
            return false;
        }
    }


    public synchronized void setSizeListener(SizeListener listener) {
        sizeListener = listener;
    }


    /**
     * state.color keeps the paint colour alongside the size fields, so getState and setState carry
     * it too.
     */
    public synchronized void setPaintColor(int color) {
        state.color = color;
        colorPaint.setColor(color);
    }


    public void setScratchAntiAlias(boolean yes) {
        antiAlias = yes;
    }


    public void setScratchColor(int color) {
        scratchColor = color;
    }


    public void setScratchPenSize(int size) {
        penSize = size;
    }

    public void setScratchPossible(boolean possible) {
        scratchPossible = possible;
    }


    /**
     * The argument must be an IntTriple or the cast throws ClassCastException. If its width and
     * height are already non-zero, onSizeChanged will neither record nor notify.
     */
    public synchronized void setState(Object state) {
        this.state = (IntTriple) state;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new DrawThread is made on each surfaceCreated, because a Java thread that has ended
        // cannot be started again.
        renderThread = new DrawThread(this, getHolder(), this);
        renderThread.setRunning(true);
        renderThread.start();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the render thread and joins it, retrying after interrupts, so it has ended by the
        // time this returns.
        boolean retry = true;
        renderThread.setRunning(false);
        while (retry) {
            try {
                renderThread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
    }
}
