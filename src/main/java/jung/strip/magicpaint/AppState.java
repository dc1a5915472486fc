package jung.strip.magicpaint;

/**
 * Global mutable flags shared by activities and listeners; static fields last only as long as the
 * process.
 */
public class AppState {
	
	/**
	 * 하트 버튼을 누른 뒤의 상태
	 */
	public static boolean heartDone = false;
	/**
	 * 효과음 설정
	 * true : 효과음 활성화
	 * false : 효과음 비활성화
	 */
	public static boolean soundOn = true;
	/**
	 * BGM 설정
	 * true : BGM 활성화
	 * false : BGM 비활성화
	 */
	public static boolean bgmOn = true;
	/**
	 * 레벨을 마치는 데 필요한 스탬프 수
	 */
	public static int stampsToFinish = 180;
	public static boolean adLoaded = false;
	public static boolean hintShown = true;
	public static boolean repeatingHeart = false;
	/**
	 * PaintTouchListener adds a heart stamp only while this is 2 or less.
	 */
	public static int touchCount = 0;
	
	public AppState() {
		
	}

}
