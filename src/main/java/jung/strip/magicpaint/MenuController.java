/*
 * Controls the paint screen's toolbar, menu dialog and settings dialog. onClick dispatches
 * ImageButton clicks by id to methods that change the activity's paint view, sounds and music, or
 * start other activities. The menu and settings dialogs are rebuilt on each show with a layout
 * chosen by screen width, and their clicks go to MenuClickListener and SettingClickListener.
 * Shared state lives in the activity and the AppState statics. The settings dialog's view must be
 * inflated before its bars are initialised, because both look up views inside settingView.
 */
package jung.strip.magicpaint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ertong.diongman.zhuosigetvby.R;

import java.io.File;

class MenuController implements View.OnClickListener {

	/**
	 * Set only in loadBrightness, so it stays null until the settings dialog has been shown once.
	 */
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/** The view for the menus. */
	private View menuView;
	/** The view for the settings. */
	private View settingView;

	/** The reference to the menu dialog. */
	Dialog menuDialog;
	/** The reference to the setting dialog. */
	Dialog settingDialog;
	/** The volume bar. */
	private SeekBar volumeBar;
	/** The brightness bar. */
	private SeekBar brightnessBar;

	/** The stream ID of the click effect. */
	private int clickStreamId;

	boolean dirty = false;

	/**
	 * Default 0.6, replaced by the stored "brightness" preference in loadBrightness.
	 */
	float brightness = 0.6f;
	int backgroundColor = Color.RED;

	/**
	 * Handler that clears the strokes and resets the background.
	 */
	private Handler refreshHandler = new MenuHandler(this);
	
    /**
     * Holds the stream id returned by the last page-change sound.
     */
    private int flipStreamId;
	
	/**
	 * Filled by findCurrentCardIndex; null before its first call.
	 */
	Integer[] cardIds = null;

	/** Determine if the SD card is accessible. */
	private boolean isSdCardMounted() {
		// Any other state, including a read-only mount, counts as not mounted.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	MagicPaintActivity activity;
	
	/**
	 * Leaves activity null; every method here dereferences activity, so it must be set before use.
	 */
	MenuController() {
	}
	
	MenuController(MagicPaintActivity activity) {
		this.activity = activity;
	}
	
	/** Open the publisher's Market. */
	
	final void openPublisherMarket() {
		// If no installed app handles the market scheme, startActivity throws
		// ActivityNotFoundException; nothing here catches it.
		Uri marketUri = Uri.parse("market://search?q=pub:SampleStudio");
		Intent myAppsIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		activity.startActivity(myAppsIntent);
	}

	/** Enter the review screen. */	
	final void rateApp() {
		// Opens the app's details page through the market scheme with an ACTION_VIEW intent.
		final String myApp = "market://details?id=" + "jung.strip.ani001";
		Uri marketUri = Uri.parse(myApp);
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		activity.startActivity(rateIntent);
	}

	/** Recommend the app to others through ACTION_SEND. */	
	final void recommendApp() {
		// Shares a plain-text recommendation through a chooser titled from resources.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_TEXT,
				activity.resources.getString(R.string.setting_recommend)
						+ " https://market.android.com/details?id=jung.strip.ani001");
		intent.setType("text/plain");
		activity.startActivity(Intent.createChooser(intent,
				activity.resources.getString(R.string.setting_recommend_share)));
	}

	/** When feedback menu is selected, it runs e-mail sending screen. */	
	final void sendFeedback() {
		Uri uri = Uri.parse("mailto:feedback@mail.example");
		// ACTION_SENDTO with a mailto URI limits the targets to mail apps; the subject comes from
		// resources.
		final Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);		
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.resources
				.getString(R.string.setting_feedback));
		activity.startActivity(mailIntent);
	}
	
	/** Get the index of the current displayed outline, to find the previous/next ones. */
	final int findCurrentCardIndex() {
		// Does a linear scan of the level ids for the shown resource id and caches the ids in
		// cardIds. For ids [a, b, c] showing b the result is 1; an id not in the list gives -1.
		int currentResourceId = activity.saveState.resourceId;
		
		cardIds = GridViewActivity.getLevelIds();
		for(int i = 0; i < cardIds.length; i++) {
			if (currentResourceId == cardIds[i].intValue()) {
				return i;
			}
		}
		return -1;
	}
	
	void playSoundEffect() {
		// Plays at full left and right volume with priority 0, no looping (0) and normal rate (1).
		clickStreamId = activity.soundPool.play(activity.clickSoundId, 1f, 1f, 0, 0, 1f);
	}
	
	/** Show a nice little toast message on the screen. */
	void showToast(Context context, String msg, int length) {
		Toast toast = Toast.makeText(context, msg, length);
		toast.show();
	}
	

	/** Turn on/off background music. */
	void toggleBgm() {
		// The preference, defaulting to true, is the source of truth: it is read, flipped, and
		// written to both AppState.bgmOn and the preference. commit writes synchronously.
		final boolean isOnBGM = activity.prefs.getBoolean("isOnBGM", true);		
		AppState.bgmOn = !isOnBGM;
		final SharedPreferences.Editor editor = activity.prefs.edit();				
		editor.putBoolean("isOnBGM", !isOnBGM);
		editor.commit();
		
		if (AppState.bgmOn) {
			activity.bgmButton.setImageResource(R.drawable.bgm_on_70);
			// startBgm must leave bgmPlayer set, because start() is called on it right after.
			if (activity.bgmPlayer == null) {
				activity.startBgm();
			}
			activity.bgmPlayer.start();
			// if the volume is muted, notify the user to increase!
			final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			final int audioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// When music is on but the music stream is at zero, the volume dialog opens.
			if (audioVolume == 0) {
				showVolumeDialog();
			}
		} else {
			activity.bgmButton.setImageResource(R.drawable.bgm_off_70);
			if (activity.bgmPlayer != null) {
				activity.bgmPlayer.pause();
			}
		}
	}
	
	/** Display the volume control for music(background). */
	void showVolumeDialog() {
		// The bar runs from 0 to the stream's maximum and starts at its current volume.
		// VolumeChangeListener applies each move at once, and the neutral button has no listener,
		// so it only closes the dialog.
		final LinearLayout layout = (LinearLayout) View.inflate(activity, R.layout.volumecontrol_dialog, null);
		final SeekBar seekbar = (SeekBar) layout.findViewById(R.id.SeekBar_Volumn_Trans);
		final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		seekbar.setMax(maxVolume);
		seekbar.setProgress(curVolume);
		seekbar.setOnSeekBarChangeListener(new VolumeChangeListener(this, audioManager));
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.volumecontrol_48_);
		builder.setTitle(activity.resources.getString(R.string.str103));
		builder.setView(layout);
		builder.setNeutralButton(activity.resources.getString(R.string.str26), null);
		builder.show();
	}

	/** Clear the strokes and reset the background color. */
	void updateBackground() {
		// Clears the drawn strokes and sets the large colour view to the color_iv_bg resource.
		activity.paintView.clearStrokes();
		int newColor = activity.resources.getColor(R.color.color_iv_bg);
		activity.bigColorView.setBackgroundColor(newColor);
	}
	
	void refreshBackground() {		
		updateBackground();
	}
	
	/** Show a new random picture. */
	void newPicture() {
		// Clearing runs before the sound. The ImageLoadTask is started from a queued message, so
		// the load begins after this method returns, while pickRandomStamp has already run.
		refreshBackground();
	
		flipStreamId = activity.soundPool
				.play(activity.changeSoundId, 1f, 1f, 0, 0, 1f);

		new NewPictureHandler(this).sendEmptyMessage(0);
		activity.paintView.pickRandomStamp();
	}
	
	/** Open an image. */
	void openFile() {
		// The result comes back through the activity's onActivityResult with request code 0.
		final Intent intent = new Intent("jung.strip.ani001.action.START_NEW");
		activity.startActivityForResult(intent, 0);
		activity.paintView.pickRandomStamp();
	}

	/** Display the menu dialog. */
    void showMenuDialog() {
		menuDialog = new Dialog(activity);
		menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Width picks the layout: below 720 uses 0480, 720 to 799 uses 0720, 800 to 1079 uses
		// 0800, 1080 to 1439 uses 1080, and 1440 or more uses 1440. A width of 1000 gets
		// menu_dialog_0800.
		if (activity.screenWidth < 720) {
			menuView = View.inflate(activity, R.layout.menu_dialog_0480, null);
		} else if (activity.screenWidth < 800) {
			menuView = View.inflate(activity, R.layout.menu_dialog_0720, null);
		} else if (activity.screenWidth < 1080) {
			menuView = View.inflate(activity, R.layout.menu_dialog_0800, null);
		} else if (activity.screenWidth < 1440) {
			menuView = View.inflate(activity, R.layout.menu_dialog_1080, null);
		} else {
			menuView = View.inflate(activity, R.layout.menu_dialog_1440, null);
		}
		menuDialog.setContentView(menuView);

		ImageButton menuClose = (ImageButton) menuView.findViewById(R.id.ib_menu_close);
		ImageView menuRefresh = (ImageView) menuView.findViewById(R.id.iv_refresh);
		ImageView menuSave = (ImageView) menuView.findViewById(R.id.iv_save);
		ImageView menuShare = (ImageView) menuView.findViewById(R.id.iv_share);
		ImageView menuGallery = (ImageView) menuView.findViewById(R.id.iv_gallery);
		TextView tv_refresh = (TextView) menuView.findViewById(R.id.tv_refresh);
		TextView tv_save = (TextView) menuView.findViewById(R.id.tv_save);
		TextView tv_share = (TextView) menuView.findViewById(R.id.tv_share);
		TextView tv_gallery = (TextView) menuView.findViewById(R.id.tv_gallery);

		// One listener serves all nine views and tells them apart by id.
		View.OnClickListener menuClickListener = new MenuClickListener(this);
		
		menuClose.setOnClickListener(menuClickListener);
		menuRefresh.setOnClickListener(menuClickListener);
		menuSave.setOnClickListener(menuClickListener);
		menuShare.setOnClickListener(menuClickListener);
		menuGallery.setOnClickListener(menuClickListener);
		tv_refresh.setOnClickListener(menuClickListener);
		tv_save.setOnClickListener(menuClickListener);
		tv_share.setOnClickListener(menuClickListener);
		tv_gallery.setOnClickListener(menuClickListener);		
		
		menuDialog.show();
	}

    /** Erase everything from the canvas.
     * 하트 버튼을 누른 상태( heartDone ) 라면 stampsToFinish 값을 270으로 바꿈.*/
	void resetPaint() {
		// The goal is 270 stamps once the heart has been completed, otherwise the base 180; this
		// overrides the value PaintTouchListener computed.
		if (AppState.heartDone) {
			AppState.stampsToFinish = 270;
		} else {
			AppState.stampsToFinish = 180;
		}
		activity.paintView.clearStrokes();

		// Clears the finished flag and re-enables scratching so touches are accepted again.
		if (activity.paintView.finished) {
			activity.paintView.finished = false;
		}
		if (!activity.paintView.isScratchPossible()) {
			activity.paintView.setScratchPossible(true);
		}
	}

	/** Saves the resulting artwork image to the SD card. */
	void savePicture() {
		// With the card mounted, an ImageSaver is only constructed with the activity; the instance
		// is not kept and no result is checked here.
		final String notExistSDCard = activity.resources.getString(R.string.sdcard_error);
		if (!isSdCardMounted()) { // SDCard가 없으면.
			showToast(activity, notExistSDCard, Toast.LENGTH_LONG);
		} else { // SDCard가 있으면.
			new ImageSaver(activity);
		}
	}
	
	void sharePicture() {
		final String notExistSDCard = activity.resources.getString(R.string.sdcard_error);
		if (!isSdCardMounted()) { // SDCard가 없으면.
			showToast(activity, notExistSDCard, Toast.LENGTH_LONG);
		} else { // SDCard가 있으면.
			final ImageSaver imageSaver = new ImageSaver(activity);
			// Blocks the calling thread for half a second before imageFile is read; an interrupt
			// just ends the wait early.
			try { Thread.sleep(500); } catch (final InterruptedException e) {}
			// Any exception in this block ends the share with a message instead of a chooser.
			try {
				final File imageFile = imageSaver.imageFile;
				// Takes the text after the last dot: "pic.png" gives "png" and then "image/png". A
				// name without a dot yields the whole name.
				final String fileExtension = imageFile.getName().substring(imageFile.getName().lastIndexOf(".") + 1);
				final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						fileExtension);
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType(mimeType);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
				activity.startActivity(Intent.createChooser(intent, activity.resources.getString(R.string.image_share)));
			} catch (final Exception e) {
				showToast(activity, activity.resources.getString(R.string.share_failed), Toast.LENGTH_LONG);
			}
		} // end of else
	}
	
	void openGallery() {
		final Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		final String savedPath = activity.resources.getString(R.string.saved_path);
		final String filesPath = Environment.getExternalStorageDirectory().toString() + savedPath;
		// The bucket id is the hash of the lowercased full save path, passed as the bucketId query
		// parameter.
		final int bucketId = filesPath.toLowerCase().hashCode();
		final Uri bucketUri = mediaUri.buildUpon().appendQueryParameter("bucketId", String.valueOf(bucketId)).build();
		final Intent goFileIntent = new Intent(Intent.ACTION_VIEW, bucketUri);
		activity.startActivity(goFileIntent);
	}
	
	void showSettingDialog() {
		/*
		 * 설정 다이얼로그의 내용을 화면 폭에 맞춰 지정해준다.
		 */
		settingDialog = new Dialog(activity);
		settingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (activity.screenWidth < 720) {
		    settingView = View.inflate(activity, R.layout.setting_dialog_0480, null);
		} else if (activity.screenWidth < 800) {
			settingView = View.inflate(activity, R.layout.setting_dialog_0720, null);
		} else if (activity.screenWidth < 1080) {
			settingView = View.inflate(activity, R.layout.setting_dialog_0800, null);
		} else if (activity.screenWidth < 1440) {
			settingView = View.inflate(activity, R.layout.setting_dialog_1080, null);
		} else {
			settingView = View.inflate(activity, R.layout.setting_dialog_1440, null);
		}
		settingDialog.setContentView(settingView);
		
    	// Must come after setContentView, because both bars are found inside settingView.
    	initVolumeBar();
    	initBrightnessBar();
        
		ImageButton settingClose = (ImageButton) settingView.findViewById(R.id.ib_setting_close);
		ImageView ratingImage = (ImageView) settingView.findViewById(R.id.iv_rating);
		ImageView recommendImage = (ImageView) settingView.findViewById(R.id.iv_recommend);
		ImageView feedbackImage = (ImageView) settingView.findViewById(R.id.iv_feedback);
		TextView textRating = (TextView) settingView.findViewById(R.id.tv_rating);
		TextView textRecommend = (TextView) settingView.findViewById(R.id.tv_recommend);
		TextView textFeedback = (TextView) settingView.findViewById(R.id.tv_feedback);
		Button bMoreApps = (Button) settingView.findViewById(R.id.b_more_apps);
		
		// One listener for all eight views; it leaves the dialog open for every action except
		// close.
		SettingClickListener settingClickListener = new SettingClickListener(this);

		settingClose.setOnClickListener(settingClickListener);
		ratingImage.setOnClickListener(settingClickListener);
		recommendImage.setOnClickListener(settingClickListener);
		feedbackImage.setOnClickListener(settingClickListener);
		textRating.setOnClickListener(settingClickListener);
		textRecommend.setOnClickListener(settingClickListener);
		textFeedback.setOnClickListener(settingClickListener);
		bMoreApps.setOnClickListener(settingClickListener);
		
		settingDialog.show();
	}
    
    void initVolumeBar() {
        volumeBar = (SeekBar) settingView.findViewById(R.id.SeekBar_Volumn);
		final AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeBar.setMax(maxVolume);
		volumeBar.setProgress(curVolume);
		// The bar maps one step to one volume step of the music stream.
		volumeBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audioManager));
    }
    
    void initBrightnessBar() {
        brightnessBar = (SeekBar) settingView.findViewById(R.id.SeekBar_Brightness);
		// Sets the stored progress before the listener is attached, so that initial value is not
		// reported to it.
		loadBrightness();
		brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

	public void onClick(View v) {
		// 광고 이벤트
		if (!AppState.adLoaded) {
			activity.loadInterstitial();
		}

		// Clicks must come from ImageButtons; any other view throws ClassCastException here.
		ImageButton clickedButton = (ImageButton) v;
		switch (clickedButton.getId()) {
			case R.id.ib_setting:
				playSoundEffect();
				showSettingDialog();
				break;
			case R.id.ib_bgm:
				toggleBgm();
				break;
			case R.id.ib_menu: // Show the menu
				playSoundEffect();
				showMenuDialog();
				break;
			case R.id.ib_open: // Open a file
				playSoundEffect();
				openFile();
				break;
			case R.id.ib_new: // New Picture...
				// No playSoundEffect here because newPicture plays the page-change sound itself.
				newPicture();
				break;
			case R.id.ib_navi_back: // Previous
				showPreviousOutline();
				break;	
			case R.id.ib_navi_next: // Next
				showNextOutline();		
				break;	
			default:
				// this should'nt ever be called...
				break;
		}
	}

    @SuppressWarnings("deprecation")
	void loadBrightness() {
		// Reads the private "state" preferences and keeps an editor for later writes. Progress is
		// brightness times 9, truncated: 0.6 gives 5.4, so 5, and 1.0 gives 9.
		prefs = activity.getSharedPreferences("state", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		brightness = prefs.getFloat("brightness", 0.6f);
		int progress = (int) (brightness * 9f);
		brightnessBar.setProgress(progress);
	}

	/** Show the previous outline. */
	void showPreviousOutline() {
		// Same order as newPicture: clear, play the change sound, then queue the handler that
		// moves to the previous outline.
		refreshBackground();
		
		flipStreamId = activity.soundPool.play(activity.changeSoundId, 1f, 1f, 0, 0, 1f);
		new PreviousOutlineHandler(this).sendEmptyMessage(0);
	}

	/** Show the next outline. */
	void showNextOutline() {	
		refreshBackground();

		flipStreamId = activity.soundPool.play(activity.changeSoundId, 1f, 1f, 0, 0, 1f);

		// The move to the next outline runs from the queued message after this method returns.
		new NextOutlineHandler(this).sendEmptyMessage(0);
	}    


}
