/*
 * Shows a splash ad, then finishes with a "splashFinish" result for UnityPlayerActivity2. onCreate
 * reads the app and slot ids from intent extras, requests the ad after 1 s, and closes at 5 s if
 * the placeholder is still visible. closeAd, onPause and onResume share canCloseAd, so the screen
 * finishes only when both a close request has arrived and the activity is in the foreground.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAWelcomeListener;
import cn.sirius.nga.properties.NGAWelcomeProperties;
import cn.sirius.nga.properties.NGAdController;

import com.shijun.android.yumikero.aligames.R;

public class WelcomeActivity extends Activity {

	private static String uc_appid = "YOUR_GAME_ID";
	private static String uc_welcomeid ="YOUR_WELCOME_AD_ID";
	private NGAWelcomeProperties properties;
	private static final String TAG = "WelcomeActivity";
	
    private ViewGroup container;
    private ImageView splashHolder;
    private boolean canCloseAd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
		Bundle extras = getIntent().getExtras();
		// Overwrites the static ids with the extras; an absent extra leaves the field null.
		uc_appid = extras.getString("uc_appid");
		uc_welcomeid = extras.getString("uc_welcomeid");
 		
        container = findViewById(R.id.splash_container);

        splashHolder = findViewById(R.id.splash_holder);

        splashHolder.postDelayed(new Runnable() {
            @Override
            public void run() {
            	showAd(WelcomeActivity.this);
            }
        },1000);
        
        // 写一个自己的定时器处理超时机制
        splashHolder.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Timeout: only onShowAd hides the placeholder, so if it is still visible at 5 s
                // no ad was shown and the screen closes.
                if ( splashHolder.getVisibility()==View.VISIBLE) {
                    closeAd();
                }
            }
        },5000);
    }

    public void showAd(Activity activity) {
    	properties = new NGAWelcomeProperties(activity,uc_appid,uc_welcomeid, container);   
        properties.setListener(mAdListener);
        NGASDKFactory.getNGASDK().loadAd(properties);
    }
    
    NGAWelcomeListener mAdListener= new NGAWelcomeListener() {
        @Override
        public void onShowAd() {
            // 展示广告
        	splashHolder.setVisibility(View.INVISIBLE);
        	Log.e("MrNS", "onShowAd");
        }
        
        @Override        
        public void onErrorAd(int code, String msg) {
        	Log.e("MrNS",code+"-----"+msg);
        	closeAd();
        }
        
        @Override
        public void onRequestAd() {
            // 请求广告
        	Log.e("MrNS","onRequestAd");
        }
        
        @Override
        public void onClickAd() {
            // 点击广告
        }
        
        @Override
        public void onCloseAd() {
        	closeAd(); 
        }
        
        @Override
        public void onTimeTickAd(long millisUntilFinished) {
        }
        
        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
        	Log.e("MrNS","onReadyAd T" );
        }
    };
// 关闭欢迎页
	private void closeAd() {
		// Trace: canCloseAd starts false and the first onResume sets it true, so a close while in
		// the foreground finishes at once. If an ad click takes the user away, onPause clears the
		// flag, a close then only sets it, and the finish happens in onResume on return.
		if (canCloseAd){
			finish();
		}else{
			canCloseAd = true;
		}
	}  
    @Override
    protected void onPause() {
    	super.onPause();
    	canCloseAd = false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (canCloseAd){
    		finish();
    	}
    	canCloseAd = true;
    }
    @Override
	 public void finish() {
    	// Every finish sets the "splashFinish" extra that onActivityResult checks; the result code
    	// 2 is not examined there.
    	mAdListener=null;
    	Intent it = getIntent();
    	it.putExtra("result", "splashFinish");
    	setResult(2, it);
	    super.finish();
	 }   

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home key events are consumed here so that they don't end the splash early.
		if(KeyEvent.KEYCODE_BACK==keyCode || KeyEvent.KEYCODE_HOME==keyCode){
			return true; // 禁止back 键和home键
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
