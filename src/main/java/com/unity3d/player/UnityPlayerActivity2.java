/*
 * Hosts the Unity player full-screen and layers analytics, ad and game-platform SDK flows around
 * it. onCreate builds the UnityPlayer, starts UMGameAgent and initialises NGASDK. When that init
 * succeeds, it opens WelcomeActivity for a result. A "splashFinish" result then adds a bottom
 * banner in its own window, which reloads 31 s after each close or error. showRewardedVideoAd and
 * showIntersAd post their loads to the main thread through the static my instance, and a finished
 * video reports back with UnitySendMessage. Back presses go through UCGameSdk's exit dialog, whose
 * subscribed exit event ends the process.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;
import cn.uc.gamesdk.UCGameSdk;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity2 extends Activity
{
	
	/**
	 * The uc_* ids are public statics: showWelcomeAD passes the app and welcome ids to
	 * WelcomeActivity as extras, and every NGASDK properties object here is built from them.
	 */
	public static String uc_appid = "YOUR_APP_ID";
	/**
	 * Matched in onActivityResult to recognise the result coming back from the splash screen.
	 */
	private static final int SPLASH_REQ_CODE = 7658900;
	public static String uc_welcomeid = "YOUR_WELCOME_AD_ID";
	public static String uc_bannerid = "YOUR_BANNER_AD_ID";
	public static String uc_InsADid = "YOUR_INSERT_AD_ID";
	public static String uc_videoid="YOUR_VIDEO_AD_ID";
	
    protected UnityPlayer mUnityPlayer;
    /**
     * Assigned in onCreate and used by the ad-trigger methods and the delayed banner reloads to
     * reach the activity; it holds whichever instance was created last.
     */
    public static UnityPlayerActivity2 my;
 
    @Override protected void onCreate (Bundle savedInstanceState)
    {
		// requestWindowFeature has to run before any content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        super.onCreate(savedInstanceState);

		my = this;
		// updateUnityCommandLineArguments returns its input unchanged here, so the "unity" extra
		// is written back as is unless a subclass overrides it.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);
        UMGameAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);

        // The welcome ad starts only after NGASDK reports success. On failure no splash runs, and
        // so no banner either, since the banner waits on the splash result.
        initSdk(this, new NGASDK.InitCallback() {
            
			@Override public void success() {
				showWelcomeAD();
                }

            @Override
            public void fail(Throwable e) {
            	Log.e("MrN11111",String.valueOf(e.getMessage()));
                // 初始化失败，无法加载广告，可在 Throwable 中查找原因
                e.printStackTrace();
            }
        });

        // Registered before initSdk is called. The receiver's subscribers log init results and
        // drive the exit path, and onDestroy unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        		 ParamInfo gameParamInfo = new ParamInfo();
        	        gameParamInfo.setGameId(551662);
        	        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        	        SDKParams sdkParams = new SDKParams();
        	        sdkParams.put("gameParams", gameParamInfo);
        	        // An AliLackActivityException from initSdk is only printed, and startup
        	        // continues.
        	        try {
        	            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        	        } catch (AliLackActivityException e) {
        	            e.printStackTrace();
        	        }
	}
		
		@Override
    	protected void onNewIntent(Intent intent)
    	{
    		// Replacing the stored intent makes later getIntent() calls see the newest launch
    		// intent rather than the first one.
    		setIntent(intent);
    	}
		
    @Override protected void onDestroy ()
    {
    	// The banner container is attached directly to the WindowManager, not to the content view,
    	// so it must be removed explicitly here or its window would outlive the activity.
    	mUnityPlayer.destroy();
    	UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    	if (mBannerView != null && mBannerView.getParent() != null) {
    		mWindowManager.removeView(mBannerView);
    	}
    	super.onDestroy();
    }
    
    // Pause Unity
    @Override protected void onPause()
    {    	
    	UMGameAgent.onPause(this);
    	super.onPause();
    	mUnityPlayer.pause();
    }
    
    // Resume Unity
    @Override protected void onResume()
    {   	
    	UMGameAgent.onResume(this);
    	super.onResume();
    	mUnityPlayer.resume();
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
    	super.onConfigurationChanged(newConfig);
    	mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
    	super.onWindowFocusChanged(hasFocus);
    	mUnityPlayer.windowFocusChanged(hasFocus);
    }

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is passed on as low memory; every other trim level is
		// ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. Other key events take the normal dispatch
		// path, which ends in the onKeyDown/onKeyUp overrides below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
		  return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Each key and motion event is handed to Unity, and Unity's return value decides whether the
	 * event counts as consumed.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	/**
	 * Returns its input unchanged by default; a subclass can override it to change the arguments
	 * Unity receives in onCreate.
	 */
	protected String updateUnityCommandLineArguments(String cmdLine) { return cmdLine; }
	
	
	/**
	 * Started for a result so that onActivityResult can start the banner once WelcomeActivity
	 * finishes.
	 */
	private void showWelcomeAD(){
		Intent intent = new Intent();
		intent.setClass(this, WelcomeActivity.class);
		intent.putExtra("uc_appid", uc_appid);
		intent.putExtra("uc_welcomeid", uc_welcomeid);
		startActivityForResult(intent, SPLASH_REQ_CODE);
	}
//////////////////////////////////UC-SDK////////////////////////////////////
	private static Handler mHandler =new Handler();
	/**
	 * Reset to false when each video load starts, and set to true only in the video listener's
	 * onCompletedAd.
	 */
	public static boolean isReward = false;
	/**
	 * Builds the param map with the app id and debugMode off, then passes the caller's callback to
	 * NGASDK.init, which reports success or fail through it.
	 */
	private static void initSdk(final Activity activity, final NGASDK.InitCallback callback) {
		NGASDK sdk = NGASDKFactory.getNGASDK();
		Map<String, Object> params = new HashMap<>();
		// 设置 appid
		params.put("appId",uc_appid);  
		// 设置是否开启测试模式
		params.put("debugMode", false);
		sdk.init(activity, params,callback);		
	}

	@SuppressWarnings("unused")
	public void showRewardedVideoAd() {
		// The new thread only posts to mHandler, so loadVideoAd runs on the handler's thread, not
		// on the worker.
		new Thread(new Runnable() {				
			@Override
			public void run() {
				mHandler.post(new Runnable()
				{
					@Override
					public void run() {
						my.loadVideoAd();
					}
				});
			}
		}).start();
	}
	
	
	@SuppressWarnings("unused")
	public void showIntersAd() {
		// Gate: starting from 0, the first call makes the counter 1 and returns, and the second
		// makes it 2 and loads. Only onShowAd resets it to 0, so after a failed load the counter
		// stays at 2 or more, and each later call loads again.
		InsADConts++;
		if(InsADConts<2){
			return;
		}
		new Thread(new Runnable() {				
			@Override
			public void run() {				
				mHandler.post(new Runnable()
				{
					@Override
					public void run() {
						my.loadAd();
					}
				});
			}
		}).start();
	 }
	
///////////////////////////////////////////////////////////////////////////////////	 
	public static int InsADConts = 0;
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		// The banner starts only for the splash request code and only when the result extra is
		// "splashFinish"; WelcomeActivity's finish override always sets that extra.
		if(reqCode == SPLASH_REQ_CODE) {		
			String result = data.getExtras().getString("result");
			if (result != null && result.equals("splashFinish")) {
				showBannerAD();
			}
		}
	}
	
	
	
	
	private void showBannerAD(){
		// Posted to the main looper because the banner window and its views are created and added
		// on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {  
			   public void run() {

					loadUCBanner(UnityPlayerActivity2.this);
			   }
	     });
	}
	
	
	////////////////////////////////UC广告显示-部分///////////////////////////////////////////////////////
		private RelativeLayout mBannerView;
		private NGABannerController mController;
	    /**
	     * Kept so that later reloads and onDestroy can remove the banner window they did not
	     * create.
	     */
	    private ViewManager mWindowManager;
	    private NGABannerProperties mProperties;

		private void loadUCBanner(final Activity activity) {
			// A reload that comes due after the activity is gone is dropped.
			if (activity.isDestroyed()) {
				return;
			}
			    // 如果需要切换广告位 
		        if (mBannerView != null && mBannerView.getParent() != null) {
		            mWindowManager.removeView(mBannerView);
		        }

		        // Each load builds a fresh container; any previous one still attached has just
		        // been removed, so banner windows don't pile up.
		        mBannerView = new RelativeLayout(activity);

		        // The banner window wraps its content and is anchored bottom-centre.
		        // FLAG_NOT_FOCUSABLE keeps key input going to the activity, and so to Unity,
		        // underneath it.
		        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		        wmParams.width  = WindowManager.LayoutParams.WRAP_CONTENT;
		        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		        wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
		        wmParams.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		        mWindowManager = (WindowManager) activity.getSystemService(WINDOW_SERVICE);
		        mWindowManager.addView(mBannerView, wmParams);

		// The properties use mBannerView as the ad's container, and the listener set next receives
		// its ready, close and error callbacks.
		mProperties = new NGABannerProperties(activity, uc_appid,uc_bannerid, mBannerView);
		        // 添加自定义广告回调
		        mProperties.setListener(mucBannerAdListener);
		        // 加载广告
		        NGASDKFactory.getNGASDK().loadAd(mProperties);
		}
		

		/**
		 * onReadyAd shows the banner, while onCloseAd and onErrorAd schedule loadUCBanner after
		 * 31000 ms. Together they form a reload cycle that only stops once loadUCBanner finds the
		 * activity destroyed.
		 */
		NGABannerListener mucBannerAdListener = new NGABannerListener() {
			        @Override
			        public void onRequestAd() {
			            // 请求广告
			        }

			        @Override
			        public void onClickAd() {
			            // 点击广告
			        }

			        @Override
			        public void onShowAd() {
			            // 展示广告
			        	Log.e("MrNB", "onShowAd");
	
			        }

			        @Override
			        public void onCloseAd() {
			            // 关闭广告
			        	mBannerView.setVisibility(View.GONE);
			        	 Log.e("MrNB","onCloseAd");
			        	      //延时执行
			        	 new Handler().postDelayed(new Runnable() {
			        	     public void run() {
			        	    	 my.runOnUiThread(new Runnable(){				         			
					         			@Override
					         			public void run() { loadUCBanner(UnityPlayerActivity2.this);}
				         		 });
			        	     }
			        	}, 31000);

			        }

			        @Override
			        public void onErrorAd(int code, String msg) {
			            // 加载失败
			        	 Log.e("MrNB",code+"---"+msg);
			        	 // A failed load is retried after the same 31 s delay.
		        	      //延时执行
		        	 new Handler().postDelayed(new Runnable() {
		        	     public void run() {
		        	    	 my.runOnUiThread(new Runnable(){				         			
				         			@Override
				         			public void run() { loadUCBanner(UnityPlayerActivity2.this);}
			         		 }); 
		        	     }
		        	}, 31000);

			        }

			        
					@Override
			        public <T extends NGAdController> void onReadyAd(T controller) {
			            // The stored controller lets showUCBanner display the ad and make the
			            // container visible again after an earlier close hid it.
			            mController = (NGABannerController) controller;                 
                        showUCBanner(UnityPlayerActivity2.this);
				
			        }
			};

	private void showUCBanner(final Activity activity) {

        // A null controller means no banner has been readied yet, so nothing is shown.
        if (mController != null) {
            mController.showAd();  
			mBannerView.setVisibility(View.VISIBLE);
        }
	 }
	
	///////////////////激励视频部分
	
	 @SuppressWarnings("unused")
	 private NGAVideoController mVideoCtrl;
	 @SuppressWarnings("unused")
	private boolean movieADisready = false;
	 private void loadVideoAd(){
		 // Cleared on every load so that an earlier completion is not counted for this video.
		 isReward = false;
		   NGAVideoProperties mVideoProperties = new NGAVideoProperties(this, uc_appid,uc_videoid);
		   mVideoProperties.setListener(mVideoAdLis);
		   // 加载广告
	       NGASDKFactory.getNGASDK().loadAd(mVideoProperties);
	 }
	  NGAVideoListener mVideoAdLis = new NGAVideoListener() {

	        @Override
	        public void onRequestAd() {
	            // 请求广告
	        	Log.e("1", "video request");
	        }

	        @Override
	        public <T extends NGAdController> void onReadyAd(T controller) {
	            // 加载广告成功
	            mVideoCtrl = (NGAVideoController) controller;
                Log.e("MrNR", "video ready");
	  		    movieADisready = true;
	  		// The video plays as soon as it is ready, so a load request effectively means load and
	  		// play.
	  		mVideoCtrl.showAd();  
	        }

	        @Override
	        public void onShowAd() {
	            // 展示广告
                Log.e("MrNR", "video showing");
	        }
	        
	        @Override
	        public void onClickAd() {
	            // 点击广告
                Log.e("MrNR", "video click");
	        }

	        @Override
	        public void onCompletedAd() {
	            // 播放结束，可进行相关激励操作
                Log.e("MrNR", "video compl");
	  		    movieADisready = false;
	  		    isReward = true;   
	  		    
				// The reward goes to Unity by calling ShowRewardResult on the AdmobManager object
				// with an empty string; only completion sends it, never close or error.
				UnityPlayer.UnitySendMessage("AdmobManager", "ShowRewardResult", "");
	        }

	        @Override
	        public void onErrorAd(int code, String msg) {
	            // 加载失败
                Log.e("MrNR", "video errorcode: "+code+"  mes:  "+msg);
	        }

	        @Override
	        public void onCloseAd() {
	        	// 关闭广告

                Log.e("MrNR", "video close");
	        }
	    };
	  /////////////插屏
	    private NGAInsertController mInsADController;
	    NGAInsertListener mAdListener= new NGAInsertListener() {
	        @Override
	        public void onShowAd() {
	        	Log.e("MrNI","onShowAd" );
	        	// Reset on display, so the next interstitial needs two more showIntersAd calls.
	        	InsADConts=0;
	        }
	        
	        @Override
	        public void onErrorAd(int code, String msg) {
	        	Log.e("MrNI","onErrorAd"+code+"----"+msg );
	        }
	        
	        @Override
	        public void onClickAd() {
	        }
	        
	        @Override
	        public void onCloseAd() {
	        	Log.e("MrNI","onCloseAd" );
	        	// The controller is dropped on close; the next loadAd gets a new one through
	        	// onReadyAd.
	        	mInsADController=null;
	        }
	        
	        @Override
	        public void onRequestAd() {
	        	Log.e("MrNI","onRequestAd" );
	        }
	        
	        @Override
	        public <T extends NGAdController> void onReadyAd(T controller) {
	        	Log.e("MrNI","onReadyAd T" );
	            mInsADController = (NGAInsertController) controller;	          
	           mInsADController.showAd();
	        }
	    };
	    
	    
	    /**
	     * Each call builds new properties and starts a load; the interstitial appears through
	     * onReadyAd, which shows it at once.
	     */
	    public void loadAd(){  
	    	NGAInsertProperties mAdProperties= new NGAInsertProperties(this, uc_appid,uc_InsADid, null);
		       mAdProperties.setListener(mAdListener);
		       // 加载广告
		       NGASDKFactory.getNGASDK().loadAd(mAdProperties);
	    }
	    
	  /////////////////////////////退出////////////////////////////////////////////  
	
		  public void exit(View view) {
		      // If UCGameSdk.exit throws, the app leaves directly through exitApp instead of
		      // showing the SDK's exit dialog.
		      try {
		          //请求退出SDK界面。
		          UCGameSdk.defaultSdk().exit(this, null);
		      } catch (Exception e) {
		          e.printStackTrace();
		          exitApp();
		      }

		  }
		  
		  
		  private void exitApp() {
		      // Finishes, brings the home screen to the front, then kills this process, ending the
		      // Unity runtime along with it.
		      finish();
		      Intent intent = new Intent(Intent.ACTION_MAIN);
		      intent.addCategory(Intent.CATEGORY_HOME);
		      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      startActivity(intent);
		      android.os.Process.killProcess(android.os.Process.myPid());
		  }
		  
		  @Override
		  public void onBackPressed() {
		      // Back is routed through exit and its dialog instead of the default finish.
		      exit(null);
		  }
		  
		//提供SDK事件接收器，接收SDK相应的事件回调
		  private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		      @Subscribe(event = 1)
		      private void onInitSucc() {
		          Log.w("sssInit", "初始化成功");
		      }

		      @Subscribe(event = 2)
		      private void onInitFailed(String data) {
		          Log.w("sssInit", "初始化失败"+data);
		      }

		  //注册退出SDK主界面(ON_EXIT)
		  @Subscribe(event = 15)
		  private void onExit(String data) {
			  Log.w("onExit", "ON_EXIT_SUCC");
		      exitApp();
		  }
		  
		  //注册用户关闭退出框(ON_EXIT_CANCELED)
		  @Subscribe(event = 16)
		  private void onExitCanceled(String data) {
				  runOnUiThread(new Runnable() {
		          @Override
		          public void run() {
		          }
		      });
		  }
		  };
		  
		  

		//----------------------------------------------    
		public void _ShowSplash ()
		{			

		}
		
		public void _RemoveSplashPicture() {
			
		}
}
