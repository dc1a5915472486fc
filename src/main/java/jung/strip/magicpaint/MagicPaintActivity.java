/*
 * Runs the main painting screen. onCreate finds the views and points every toolbar button at one
 * MenuController. It also hooks up the palette, the heart hint and PaintView's size callback,
 * loads six sounds, and restores the music and brightness settings. Painting starts from
 * onSizeReady once PaintView has a size, or at once from the ResultHolder kept across a
 * configuration change. While the screen is stopped but not finishing, WaitService runs, and that
 * flag is stored with the current picture. Music follows resume and pause, and the class also
 * places the heart hint, builds the saving dialog and loads and shows interstitial ads.
 */
package jung.strip.magicpaint;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ertong.diongman.zhuosigetvby.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import jung.strip.modul.WaitService;

/**
 * The main screen: the picture with the scratch layer over it, the toolbar, the palette and the
 * heart hint.
 */
public class MagicPaintActivity extends BaseActivity implements SizeListener {

    Resources resources;
    SharedPreferences prefs;
    final Random random = new Random();
    final Handler handler = new Handler();
    /**
     * The current picture. After a configuration change it is replaced by the retained one, and
     * its resourceId is what saveSettings stores.
     */
    MediaItem saveState = new MediaItem();

    PaintView paintView;
    ImageView bigColorView;
    ProgressBar progressBar;
    ImageButton heartButton;
    ImageButton newButton;
    ImageButton settingButton;
    ImageButton bgmButton;
    AnimationDrawable topAnim;
    AnimationDrawable bottomAnim;
    Dialog exitDialog;
    ProgressDialog savingDialog;
    boolean savingStarted;
    /** The picture to save while no picture resource is shown (saveState.resourceId -1). */
    Bitmap croppedBitmap;

    PaintTouchListener heartTouchListener;
    final Runnable resetRunnable = new ActivityUpdateRunnable(this);
    /** Where moveHeart put heartButton, in PaintView's coordinates. */
    float heartX;
    float heartY;

    SoundPool soundPool;
    int changeSoundId;
    int clickSoundId;
    int completeSoundId;
    int dragSoundId;
    int heartSoundId1;
    int heartSoundId2;
    int playingStreamId;
    MediaPlayer bgmPlayer;

    private MenuController menuController;
    ColorPalette colorPalette;
    private InterstitialAd interstitial;
    /** True while WaitService stands in for this activity. */
    private boolean isService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        prefs = getPreferences(MODE_PRIVATE);
        // setContentView must come before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.main);

        bigColorView = (ImageView) findViewById(R.id.big_color_view);
        paintView = (PaintView) findViewById(R.id.paint_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        heartButton = (ImageButton) findViewById(R.id.heart_button);
        newButton = (ImageButton) findViewById(R.id.ib_new);
        settingButton = (ImageButton) findViewById(R.id.ib_setting);
        bgmButton = (ImageButton) findViewById(R.id.ib_bgm);

        menuController = new MenuController(this);
        // Every toolbar button gets the same MenuController instance as its click listener.
        int[] toolIds = {R.id.ib_new, R.id.ib_navi_back, R.id.ib_navi_next, R.id.ib_open, R.id.ib_menu, R.id.ib_setting, R.id.ib_bgm};
        for (int id : toolIds) {
            findViewById(id).setOnClickListener(menuController);
        }
        colorPalette = new ColorPalette(this);
        heartTouchListener = new PaintTouchListener(this);
        heartButton.setOnTouchListener(heartTouchListener);
        // PaintView reports its size through onSizeReady, which starts the painting on a fresh
        // launch.
        paintView.setSizeListener(this);

        View top = findViewById(R.id.top_anim);
        topAnim = (AnimationDrawable) top.getBackground();
        // Posting defers each runnable to the main thread's queue, after the layout pass that
        // follows setContentView.
        top.post(new EffectStartRunnable(this));
        View bottom = findViewById(R.id.bottom_anim);
        bottomAnim = (AnimationDrawable) bottom.getBackground();
        bottom.post(new SoundStartRunnable(this));

        paintView.loadProgress();
        paintView.unlockDefaults();

        // Up to four sounds can play at once on the music stream; the ids returned by load are
        // what later play calls need.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        changeSoundId = soundPool.load(this, R.raw.change, 1);
        clickSoundId = soundPool.load(this, R.raw.click, 1);
        completeSoundId = soundPool.load(this, R.raw.complete, 1);
        dragSoundId = soundPool.load(this, R.raw.drag, 1);
        heartSoundId1 = soundPool.load(this, R.raw.heart1, 1);
        heartSoundId2 = soundPool.load(this, R.raw.heart2, 1);
        // Music defaults to on when no preference has been stored yet.
        AppState.bgmOn = prefs.getBoolean("isOnBGM", true);
        bgmButton.setImageResource(AppState.bgmOn ? R.drawable.bgm_on_70 : R.drawable.bgm_off_70);

        // BRIGHTNESS_OVERRIDE_NONE, a negative value, leaves the system brightness in charge when
        // nothing has been stored.
        setScreenBrightness(getSharedPreferences("state", MODE_PRIVATE)
                .getFloat("brightness", WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE));

        exitDialog = PaintView.createDialog(this, R.layout.exit_dialog);
        ExitDialogClickListener exitListener = new ExitDialogClickListener(this);
        int[] exitIds = {R.id.btn_exit_yes, R.id.btn_exit_no, R.id.brother_app_icon};
        for (int id : exitIds) {
            exitDialog.findViewById(id).setOnClickListener(exitListener);
        }

        // After a configuration change the same picture comes back; else the first size starts it.
        ResultHolder holder = (ResultHolder) getLastNonConfigurationInstance();
        // saveState is replaced before ImageLoadTask is created, so the task receives the retained
        // resourceId.
        if (holder != null) {
            saveState = holder.picture;
            colorPalette.restoreColors(holder.colors);
            paintView.setState(holder.paintState);
            new ImageLoadTask(this, saveState.resourceId, null);
        }
    }

    public void onSizeReady() {
        // Sends an empty message with what 0 to a new PaintStartHandler, so the start runs on a
        // later pass of the calling thread's looper, not inside the size callback.
        new PaintStartHandler(this).sendEmptyMessage(0);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Packs the three pieces that onCreate reads back through getLastNonConfigurationInstance.
        ResultHolder holder = new ResultHolder();
        holder.picture = saveState;
        holder.colors = colorPalette.getColors();
        holder.paintState = paintView.getState();
        return holder;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Becoming visible stops the WaitService that onStop starts, and clears the flag to match.
        stopService(new Intent(this, WaitService.class));
        isService = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppState.bgmOn) {
            // The player is created on the first resume with music on. onPause only pauses it, so
            // later resumes continue the same track.
            if (bgmPlayer == null) {
                startBgm();
            }
            bgmPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop caused by finishing does not start the service. isService is set before
        // saveSettings, so the stored flag reads true.
        if (!isFinishing()) {
            startService(new Intent(this, WaitService.class));
            isService = true;
            saveSettings();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the SoundPool and the player cannot be used again; each new instance
        // builds its own in onCreate and onResume.
        soundPool.release();
        if (bgmPlayer != null) {
            bgmPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only opens the exit dialog, and the dialog's buttons decide whether the activity
        // finishes.
        exitDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GridViewActivity's result code is the chosen card's big picture id.
        if (requestCode == 0 && resultCode != RESULT_CANCELED) {
            // A cancelled grid leaves the picture as it is. Otherwise the background is refreshed
            // before the chosen picture is loaded.
            menuController.refreshBackground();
            new ImageLoadTask(this, resultCode, null);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1, the saving progress dialog, is built here; any other id goes to the default
        // handling.
        if (id != 1) {
            return super.onCreateDialog(id);
        }
        savingDialog = new ProgressDialog(this);
        savingDialog.setTitle(R.string.saving);
        savingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back cannot dismiss it while saving runs.
        savingDialog.setCancelable(false);
        return savingDialog;
    }

    /** Stores whether the service is on and the current picture, which a fresh start resumes. */
    void saveSettings() {
        // commit writes synchronously, so both values are stored before onStop returns.
        prefs.edit().putBoolean("isService", isService)
                .putInt("outlineResourceId_forService", saveState.resourceId).commit();
    }

    /** Shows heartButton at a random spot inside PaintView. */
    void moveHeart() {
        int size = heartButton.getLayoutParams().width;
        // nextInt needs a positive bound. A 600 by 800 view with a 100 px heart gives x in 0..499
        // and y in 0..699, and a view narrower than the heart falls back to bound 1, so x is 0.
        heartX = random.nextInt(Math.max(1, paintView.getWidth() - size));
        heartY = random.nextInt(Math.max(1, paintView.getHeight() - size));
        heartButton.setX(heartX);
        heartButton.setY(heartY);
        heartButton.setVisibility(View.VISIBLE);
    }

    void startBgm() {
        bgmPlayer = MediaPlayer.create(this, R.raw.bgm);
        // Looping keeps the track repeating until it is paused or released.
        bgmPlayer.setLooping(true);
    }

    void setScreenBrightness(float brightness) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = brightness;
        // The attributes must be set back on the window for the new brightness to take effect.
        getWindow().setAttributes(params);
    }

    void openMarketPage() {
        paintView.openMarketPage();
    }

    void loadInterstitial() {
        // The ad and its listener are made only once; each call then requests a fresh ad.
        if (interstitial == null) {
            interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new AdStateListener(this));
        }
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    void showInterstitial() {
        // Until a load has finished, the call does nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    String errorMessage(int errorCode) {
        // Maps AdRequest error codes to text; any other code reads as unknown.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill";
            default:
                return "Unknown error";
        }
    }
}
