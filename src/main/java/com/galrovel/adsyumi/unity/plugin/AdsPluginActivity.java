/*
 * Static bridge that Unity scripts call to create, load, show and release banner, interstitial and
 * rewarded-video ads through the Yumi SDK, relaying each SDK event to a named Unity object through
 * UnitySendMessage. Each ad kind lives in a static field shared by all calls: an init method
 * destroys any earlier instance and builds a fresh one with its listener, while request, show and
 * query methods act only when that field is non-null. Most entry points post their work with
 * runOnUiThread, so it runs after the call returns. Callers must init before request and request
 * before show; onDestroy releases all three kinds.
 */
package com.galrovel.adsyumi.unity.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yumi.android.sdk.ads.publish.Reward;
import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.YumiDebug;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.YumiSettings;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * Extends the Unity player activity so that activity teardown and the back key can reach the ad
 * objects; every ad method is static and takes the activity as a parameter.
 */
public class AdsPluginActivity extends UnityPlayerActivity {
	
	private final static String TAG = "AdsPluginActivity";
	private TextView text;
	/**
	 * The banner, its listener and its container persist across addBannerAd calls; the container's
	 * tag records whether it has been attached to the window yet (1 not yet, 2 attached).
	 */
	static YumiBanner banner;
	static IYumiBannerListener bannerListener;
	static FrameLayout galrovel_view;
	
	static YumiInterstitial  interstitial;
	static IYumiInterstititalListener interstitialListener;
	
	static YumiMedia media;
	static IYumiMediaListener mediaListener;
	
	/**
	 * mContext must be an Activity, since it is cast to one. The whole method body runs on the UI
	 * thread, so the banner exists only some time after this returns.
	 */
	public static void addBannerAd(final Context mContext, 
			final String appKey, 
			final String channelId, 
			final String versionName,
			final boolean isMatchWindowWidth, 
			final String unityCallbackName){
		
		Log.d(TAG, "addbannerad");
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {

			// A non-null banner means the container was already built by an earlier call, so it is
			// reused; the previous banner is destroyed and its views cleared.
			if(null != banner){
				banner.onDestroy();
				galrovel_view.removeAllViews();
			}else{
				galrovel_view = new FrameLayout(mContext);
				galrovel_view.setTag(1);
			}
			
			// dip2px converts the dp size to pixels for this screen; at density 2.0 the phone
			// banner becomes 640 by 100 pixels.
			int width = dip2px(mContext,320); // banner原始的尺寸
			int hight = dip2px(mContext,50); //banner原始的尺寸
			Log.d(TAG, "run addbannerad");
			// Screens measuring at least 8 inches diagonally switch to the 728 by 90 dp size.
			if(isTablet((Activity)mContext)){
				width = dip2px(mContext,728);
				hight = dip2px(mContext,90);
			}
				FrameLayout.LayoutParams adLayout;
			// Wrap-content sizing is used only in portrait with isMatchWindowWidth set; a
			// landscape screen keeps the fixed pixel size even when the flag is true.
			if(isPortrait(mContext) && isMatchWindowWidth){
				adLayout = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}else{
				adLayout = new FrameLayout.LayoutParams(width, hight);
			}
			
			// Centres the container horizontally and pins it to the bottom edge of the window's
			// content.
			adLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			
			bannerListener = new IYumiBannerListener() {
				
				@Override
				public void onBannerPreparedFailed(LayerErrorCode errorCode) {
					Log.d(TAG, "on banner prepared failed " + errorCode);
					// Failures pass the error code's message text as the Unity argument; every
					// other banner event passes an empty string.
					UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerPreparedFailed", errorCode.getMsg());
				}
				
				@Override
				public void onBannerPrepared() {
					Log.d(TAG, "on banner prepared");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerPrepared", "");
				}
				
				@Override
				public void onBannerExposure() {
					Log.d(TAG, "on banner exposure");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerExposure", "");
				}
				
				@Override
				public void onBannerClosed() {
					Log.d(TAG, "on banner close ");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerClosed", "");
				}
				
				@Override
				public void onBannerClicked() {
					Log.d(TAG, "on banner clicked ");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onBannerClicked", "");
				}
			};
			
			// A new banner is built on every call and replaces the previous, destroyed one.
			banner = new YumiBanner((Activity)mContext, appKey, true);
			
			// The container owned by this class is handed to the SDK, which places the banner view
			// inside it.
			banner.setBannerContainer(galrovel_view, AdSize.BANNER_SIZE_AUTO,isMatchWindowWidth);
			banner.setChannelID(channelId);		
			banner.setVersionName(versionName);	
			banner.setBannerEventListener(bannerListener);
			banner.requestYumiBanner();
				
			// the container is added to the window only once, on its first use
			if((Integer)galrovel_view.getTag() == 1){
				Log.d(TAG, "addContentView 1");
				((Activity)mContext).getWindow().addContentView(galrovel_view, adLayout);
				// Later calls skip addContentView, so the layout computed on those calls is never
				// applied and the container keeps the size from its first attachment.
				galrovel_view.setTag(2);
			}
			else{
				Log.d(TAG, "addContentView 2");
			}
			}
		});
	}
	


	/**
	 * Does nothing if addBannerAd has not yet created a banner.
	 */
	public static void dismissBanner(Context mContext){
			((Activity)mContext).runOnUiThread(new Runnable(){
	
				@Override
				public void run() {
					if(null != banner){
						banner.dismissBanner();
					}
				}
				
			});
		
	}

	/**
	 * Counterpart of dismissBanner; also a no-op before any banner exists.
	 */
	public static void resumeBanner(Context mContext){
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(null != banner){
					banner.resumeBanner();
				}
			}
			
		});
	
}


	
	/**
	 * Builds the interstitial and its listener but does not load it; requestInterstitial must
	 * follow before showInterstitialAd can display anything.
	 */
	public static void initInterstitialAd(Context mContext,
			final String appKey, 
			final String channelId, 
			final String versionName, 
			final String unityCallbackName){
		Log.d(TAG, "initInterstitialAd" );
		((Activity)mContext).runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				if(null != interstitial){
					// Releases the earlier instance so two interstitials never report to Unity at
					// once.
					interstitial.onDestory();
					interstitial = null;
				}
				interstitial = new YumiInterstitial((Activity)mContext, appKey, true);
				interstitialListener = new IYumiInterstititalListener() {
					
					@Override
					public void onInterstitialPreparedFailed(LayerErrorCode errorCode) {
						Log.d(TAG, "on interstitial prepared failed " + errorCode);
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialPreparedFailed", errorCode.getMsg());
					}
					
					@Override
					public void onInterstitialPrepared() {
						Log.d(TAG, "on interstitial prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialPrepared", "");
					}
					
					@Override
					public void onInterstitialExposure() {
						Log.d(TAG, "on interstitial exposure ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialExposure", "");
					}
					
					@Override
					public void onInterstitialClosed() {
						Log.d(TAG, "on interstitial closed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClosed", "");
					}
					
					@Override
					public void onInterstitialClicked() {
						Log.d(TAG, "on interstitial clicked ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClicked", "");
					}

					@Override
					public void onInterstitialExposureFailed() {
						// Unlike the other events, this one is not logged before it is forwarded.
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialExposureFailed", "");
					}
				};
				interstitial.setYumiInterstitialEventListener(interstitialListener );
				interstitial.setChannelID(channelId);
				interstitial.setVersionName(versionName);
				}
		});
	}
	
	/**
	 * Takes an Activity directly, so no cast is needed; it is a no-op before initInterstitialAd's
	 * posted task has run.
	 */
	public static void requestInterstitial(Activity mContext){
		Log.d(TAG, "requestInterstitial" );
		mContext.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(null != interstitial){
					interstitial.requestYumiInterstitial();
				}
			}
			
		});
	}
	

	/**
	 * Silently ignored when no interstitial has been initialised.
	 */
	public static void showInterstitialAd(Context mContext){
		Log.d(TAG, "showInterstitialAd" );
		((Activity)mContext).runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(null != interstitial){
					interstitial.showInterstitial(false);
				}
			}
			
		});
	}

 

	/**
	 * Same pattern as initInterstitialAd: any previous rewarded-video object is destroyed and a
	 * fresh one configured, but loading waits for requestMedia.
	 */
	public static void InitMedia(Context mContext,
			final String appKey, 
			final String channelId, 
			final String versionName, 
			final String unityCallbackName){
		Log.d(TAG, "InitMedia" );
		((Activity)mContext).runOnUiThread(new Runnable(){
			
			@Override
			public void run() {
				if(null != media){
					media.onDestory();
					media = null;
				}
				media = new YumiMedia((Activity)mContext, appKey, true);
				mediaListener = new IYumiMediaListener() {
					
					@Override
					public void onMediaRewardVideoAdFailed(LayerErrorCode errorCode) {
						Log.d(TAG, "onMediaRewardVideoAdFailed:" + errorCode);
						// Here Unity receives String.valueOf of the error code itself, not the
						// getMsg() text the banner and interstitial failures send.
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRewardVideoAdFailed", String.valueOf(errorCode));
					}
					
					@Override
					public void onMediaRewardVideoAdPrepared() {
						Log.d(TAG, "on media reward prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRewardVideoAdPrepared", "");
					}
					
					@Override
					public void onMediaRewardVideoAdPresent() {
						Log.d(TAG, "onMediaRewardVideoAdPresent");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRewardVideoAdPresent", "");
					}
					
					@Override
					public void onMediaRewardVideoAdClosed(Reward reward) {
						Log.d(TAG, "on media reward video closed " + reward);
						// The reward object is sent as its string form; a null reward arrives as
						// the text "null".
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRewardVideoAdClosed", String.valueOf(reward));
					}

					@Override
					public void onMediaCached() {
						Log.d(TAG, "on media cached ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaCached", "");
					}
				};
				media.setYumiMediaEventListener(mediaListener);
				media.setChannelID(channelId);
				media.setVersionName(versionName);
				}
		});
	}
	
	public static void requestMedia(Activity mContext){
		Log.d(TAG, "requestMedia" );
		mContext.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(null != media){
					media.requestYumiMedia();
				}
			}
			
		});
	}
	
	/**
	 * The null check runs on the calling thread before posting, so with no media object nothing is
	 * ever sent to Unity.
	 */
	public static void IsMediaPrepared(Context mContext, final String unityCallbackName){
		if(null != media){
			((Activity)mContext).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					// Any exception from the SDK query is swallowed, so in that case Unity
					// likewise receives no reply.
					try{
						boolean isPrepared = media.isMediaPrepared();
						Log.d(TAG, "IsMediaPrepared :" + isPrepared);
						// Concatenating with "" turns the result into the text "true" or "false".
						UnityPlayer.UnitySendMessage(unityCallbackName, "onIsMediaPrepared", isPrepared + "");
					}catch(Exception e){	
					}
				}	
			});	
		}
	}
	
	/**
	 * Synchronous overload that queries the SDK on the caller's thread and returns false when no
	 * media object exists.
	 */
	public static boolean IsMediaPrepared(){
		if(null != media){
			boolean isPrepared = media.isMediaPrepared();
			Log.d(TAG, "IsMediaPrepared :" + isPrepared);
			return isPrepared;
		}
		return false;
	}
	
	public static void showMedia(Activity mContext){
		Log.d(TAG, "showMedia" );
		mContext.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				if(null != media){
					// The result of showMedia is only written to the log and is not reported to
					// Unity.
					Log.d(TAG, "showMedia :" + media.showMedia());
				}
			}
			
		});
	}

	public static void showLog(String messages){
		Log.d(TAG, messages);
	}
	
	/**
	 * Lets the caller choose the log tag instead of the class's own.
	 */
	public static void showLog(String Tag, String messages){
		Log.d(Tag, messages);
	}
	
	/**
	 * Forwards all arguments unchanged to the SDK's debugging entry point.
	 */
	public static void startDebugging(Activity aContext, String Tag, String version, String appKey, String channelId, String versionName){
		YumiSettings.startDebugging(aContext, Tag, version, appKey, channelId, versionName);
	}
	
	public static void runInDebugMode(){
		YumiDebug.runInDebugMode(true);
	}


	/**
	 * The toast is created on the UI thread because mContext may be called from the Unity thread.
	 */
	public static void showToast(final Activity mContext,final String desc){
		Log.d(TAG, "showToast");
			mContext.runOnUiThread(new Runnable() {
				public void run() {		
					Toast.makeText(mContext,desc,Toast.LENGTH_SHORT).show();
				}
			});
		
	}

	/**
	 * Sets the SDK permission-check flag to true; nothing here ever sets it back to false.
	 */
	public static void CheckPermission(){
		YumiSettings.runInCheckPermission(true);
	}
	
	public static void setAppIsGooglePlayVersions(){
		YumiSettings.setAppIsGooglePlayVersions(true);
	}
	
	/**
	 * Ads are released before the superclass tears down the Unity player.
	 */
	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy" );
		AdDestroy();
		super.onDestroy();
	}
	
	/**
	 * Also callable from Unity; each destroy call is guarded so absent ad kinds are skipped.
	 */
	public static void AdDestroy() {
		Log.d(TAG, "AdDestroy");
		if(null != banner){
			banner.onDestroy();
		}
		
		if(null != interstitial){
			interstitial.onDestory();

		}
		
		if (null != media) {
			media.onDestory();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// When an interstitial reports that it consumed the back key, the default back handling is
		// skipped.
		if (null != interstitial && interstitial.onBackPressed()){
			// consumed by the interstitial
		}else{
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Estimates the diagonal in inches as diagonal pixels divided by (160 × density). For example,
	 * 1600×2560 at density 2.0 gives about 3019/320 ≈ 9.4 inches, so it counts as a tablet;
	 * 1080×1920 at density 3.0 gives about 2203/480 ≈ 4.6 inches, so it does not.
	 */
	public static final boolean isTablet(Activity mContext) {    
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){         
            //新版本     
            Point realSize = new Point();       
            // getRealSize, available from API 17, reports the full physical display including
            // areas taken by system bars.
            mContext.getWindowManager().getDefaultDisplay().getRealSize(realSize);      
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();      
            double diagonalPixels = Math.sqrt(Math.pow(realSize.x, 2) + Math.pow(realSize.y, 2));     
            double screenSize = diagonalPixels / (DisplayMetrics.DENSITY_DEFAULT * dm.density);       
            return screenSize >= 8;    
        } else {       
            return isApproximateTablet(mContext.getApplicationContext());   
        }


    }
   // 旧版本
    public static final boolean isApproximateTablet(Context context) {      
         // Uses the resource display metrics instead of the real display size, so the result can
         // differ from the newer path on the same device.
         DisplayMetrics dm = context.getResources().getDisplayMetrics();  
         int displayWidth = dm.widthPixels; 
         int displayHeight = dm.heightPixels;    
         float density = dm.density; // dpi / 160 
         double diagonalDimension = Math.sqrt(Math.pow(displayWidth, 2) + Math.pow(displayHeight, 2));  
         double screenSize = diagonalDimension / (DisplayMetrics.DENSITY_DEFAULT * density);   
         return screenSize >= 8;    
    }
 

	/**
	 * Adding 0.5 before truncation rounds positive results to the nearest pixel; 50 dp at density
	 * 0.75 gives 37.5 + 0.5 = 38.
	 */
	public static int dip2px(Context context, float dipValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (dipValue * scale + 0.5f); 
	} 

	/**
	 * Inverse of dip2px, rounding the same way.
	 */
	public int px2dip(Context context, float pxValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		return (int) (pxValue / scale + 0.5f); 
	}
	
	/**
	 * A square screen counts as portrait; if reading the metrics throws, this returns false and
	 * the banner takes the fixed-size layout.
	 */
	public static final boolean isPortrait(Context mContext) {
		int height = 0;
		int width = 0;
		try
		{
		  DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		  height = dm.heightPixels;
		  width = dm.widthPixels;
		  if(width > height) return false;
		  return true;
		}
		catch(Exception e)
		{
		  return false;
		}
	}

}
