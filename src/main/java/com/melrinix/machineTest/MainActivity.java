/*
 * Links the phone to one machine through BTCTemplateService, sends it commands and shows the
 * status it reports. onCreate starts and binds the service; once bound, initialize hands it
 * ActivityHandler, whose message codes drive the screen: link states, the 50-byte status packet
 * (202) and password replies (203, 204, 404). The 8-byte frames built here start with 2, end with
 * 3 and carry the shared pass bytes in slots 2 to 5. A password round runs the dialog in
 * onActivityResult, then PassTypesTask and PassCheckTypesTask; a failed or cancelled round sends
 * the 'Q' frame, restarts the service, and turns Bluetooth off and on again in CheckTypesTask.
 */
package com.melrinix.machineTest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinix.machineTest.contents.ManagerDbHelper;
import com.melrinix.machineTest.dialog.ErDialog;
import com.melrinix.machineTest.fragments.IFragmentListener;
import com.melrinix.machineTest.http.HttpJson;
import com.melrinix.machineTest.service.BTCTemplateService;
import com.melrinix.machineTest.utils.AppSettings;
import com.melrinix.machineTest.utils.Logs;
import com.melrinix.machineTest.utils.MediaScanning;
import com.melrinix.machineTest.utils.RecycleUtils;
import com.melrinix.machineTest.vo.ProfileInfoVO;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"NewApi", "ClickableViewAccessibility",
	"SimpleDateFormat", "ResourceAsColor" })
@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity implements
		IFragmentListener, OnChartValueSelectedListener


{
	
	
	// Slots 2 to 5 of each 8-byte frame built here come from pass1 to pass4. They start as 122, 0,
	// 0, 0, and case 4 of ActivityHandler reads a pass1 of 122 as no password set yet, so
	// WakeTypesTask runs only after pass1 has changed. They are replaced by a valid 4-character
	// entry in the password dialog or by the bytes the machine sends in cases 203, 204 and 404.
	private byte pass1 = 122;
	private byte pass2;
	private byte pass3;
	private byte pass4;
	// pMode and proMode receive the same step text at each update in case 202. proMode's text
	// doubles as the current-step state: each step branch compares it with the new step to detect
	// a change, the heat readout tests it for HD, and the touch listeners of the error panel act
	// only while it reads WAIT.
	private TextView pMode;
	private TextView proMode;
	private TextView erCode;
	// Holds the step time as "MM:SS", built from bytes 38 to 41 of the latest status packet.
	private String modeTime;
	private TextView txErHeater;
	private TextView txErBean;
	private TextView txErMoter;
	private TextView txErDrum;
	private TextView txErEject;
	private TextView txErFan;
	private TextView txErTray;
	private ImageView aniErHeater;
	private ImageView aniErBean;
	private ImageView aniErMoter;
	private ImageView aniErDrum;
	private ImageView aniErFan;
	private ImageView aniErEject;
	private ImageView aniErTray;
	private ImageView imgErHeater;
	private ImageView imgErBean;
	private ImageView imgErMoter;
	private ImageView imgErEject;
	private ImageView imgErTray;
	private ImageView imgErDrum;
	private ImageView imgErFan;
	// Each of these four toggles flips when its part image is touched while proMode reads WAIT.
	// The next status packet then draws that part with its down image when the flag is true and
	// its up image when false; outside WAIT the flat images are drawn and the flags keep their
	// values.
	private boolean imgErHeaterFlag;
	private boolean imgErMoterFlag;
	private boolean imgErEjectFlag;
	private boolean imgErFanFlag;
    // Starts at -1, below any total built from two non-negative digit pairs, so the first packet's
    // total time counts as rising.
    private int lastRisingTime=-1;
	// Sound ids returned by pool.load: ding plays on step changes in case 202, ding2 on each
	// packet that carries an error code. SoundPool loads asynchronously, so a play that comes
	// before loading ends may be silent.
	private int ding;
	private int ding2;
	// Set true just after the password request goes out in PassTypesTask and cleared when a reply
	// reaches case 203 or 404. PassCheckTypesTask checks it 7 s later; still true means no reply
	// came, and the link is reset.
	private boolean acceptPwFlag = false;
	// The default adapter: turned on in onCreate, turned off by every reset and by
	// finalizeActivity, and turned on again by CheckTypesTask.
	private BluetoothAdapter btAdapter;
	// True from the moment a device address comes back until the password flow ends; while true,
	// onBackPressed ignores the back key entirely.
	private boolean dontBackClickFlag;
	// When false, each status packet copies its total time into num. Only the step 01 branch sets
	// it false; steps 15 to 19 set it true again, and steps 02 to 14 leave it as it is.
	private boolean ejectFlag=true;
	// Counts status packets seen in the same step. A branch resets it to 0 when proMode shows
	// another step and raises it while it is at most 2 or 3; the ADDBEAN, SAVE, END and WAIT
	// branches call setAnimation only under that cap, so their animation is set a few times and
	// then left running.
	private int aniFlag=0;
	// num as it stood after the previous status packet; starts at 1 like num.
	private int lastNum=1;
	// Opened in onCreate and closed in onDestroy; case 202 asks it for the temperature display
	// unit, and cases 1002 and 1003 hand it profiles.
	private ManagerDbHelper helper;
	// The AnimationDrawable currently on animationImage: the link-state cases stop it, case 4
	// starts it, and setAnimation swaps in a new one for each step.
	private AnimationDrawable mAni;
	private BTCTemplateService mService;
	private Vibrator vibe;
	// One music stream, quality 0. Every play here uses priority 0, so starting a sound while
	// another plays stops the older one.
	private SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private ImageView mImageBT = null;
	private TextView mTextStatus = null;
	private ImageView startBt = null;
	private ImageView newClear = null;
	private ImageView ejectBt = null;
	private ImageView changeup = null;
	private ImageView changedown = null;
	// Total time in seconds from bytes 34 to 37, copied only while ejectFlag is false and then
	// compared with lastNum.
	private int num = 1;

	private static final String TAG = "MainActivity";

	private String userId = "empty";
	private int firmWareSendLang = 0;

	private boolean machineFlag = false;

	private ImageView img;

	private ActivityHandler mActivityHandler;
	private Context mContext;
	 
	private HashMap<Integer, byte[]> map = new HashMap<Integer, byte[]>();

	private LinearLayout searchImg = null;
	private LinearLayout savePic = null;

	// Cancelled and cleared in onStop; initialize cancels it as well, and RefreshTimerTask clears
	// the reference on the UI thread when it fires.
	private Timer mRefreshTimer = null;

	// Hardware address picked in DeviceListActivity; onActivityResult opens the password dialog
	// only when this field is not null.
	private String address;

	private LinearLayout container;
	private TabHost tabHost;

	private TabSpec tabSpec1;
	private ImageView tabwidget01, tabwidget02, tabwidget04;
	
	// mService stays null until onServiceConnected runs, so mySendMsg drops frames sent before
	// binding completes. Each connection calls initialize, which passes mActivityHandler to the
	// service; a disconnect sets mService back to null.
	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			Log.d(TAG, "Activity - Service connected");
			mService = ((BTCTemplateService.ServiceBinder) binder).getService();
			initialize();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};
	

	// Builds the screen in a fixed order: mActivityHandler first, made on the UI thread so its
	// messages are handled there; the layout before every findViewById; then the listeners; and
	// doStartService last, so initialize, which runs once the service binds, meets views that
	// already exist. The database helper opened here stays open until onDestroy.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivityHandler = new ActivityHandler();
		AppSettings.initializeAppSettings(mContext);
		setContentView(R.layout.activity_main);
		this.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// container is the view that savePic captures as an image.
		container = findViewById(R.id.container);

		mImageBT = findViewById(R.id.status_title);
		searchImg = findViewById(R.id.search);
		startBt = findViewById(R.id.start);
		newClear = findViewById(R.id.newclear);
		ejectBt = findViewById(R.id.ejectBt);
		changeup = findViewById(R.id.changeup);
		changedown = findViewById(R.id.changedown);
		savePic = findViewById(R.id.savePic);

		proMode = findViewById(R.id.programMode);
		pMode = findViewById(R.id.pMode);
		erCode = findViewById(R.id.erCode);
		txErHeater = findViewById(R.id.txErHeater);
		txErBean = findViewById(R.id.txErBean);
		txErMoter = findViewById(R.id.txErMoter);
		txErDrum = findViewById(R.id.txErDrum);
		txErEject = findViewById(R.id.txErEject);
		txErTray = findViewById(R.id.txErTray);
		txErFan = findViewById(R.id.txErFan);
		imgErHeater = findViewById(R.id.imgErHeater);
		imgErBean = findViewById(R.id.imgErBean);
		imgErMoter = findViewById(R.id.imgErMoter);
		imgErDrum = findViewById(R.id.imgErDrum);
		imgErEject = findViewById(R.id.imgErEject);
		imgErTray = findViewById(R.id.imgErTray);
		imgErFan = findViewById(R.id.imgErFan);

		aniErHeater = findViewById(R.id.aniErHeater);
		aniErBean = findViewById(R.id.aniErBean);
		aniErMoter = findViewById(R.id.aniErMoter);
		aniErDrum = findViewById(R.id.aniErDrum);
		aniErEject = findViewById(R.id.aniErEject);
		aniErTray = findViewById(R.id.aniErTray);
		aniErFan = findViewById(R.id.aniErFan);

		img = findViewById(R.id.animationImage);
		// The animationImage background must be an AnimationDrawable or this cast throws
		// ClassCastException; setAnimation later replaces the background and reads mAni again.
		mAni = (AnimationDrawable) img.getBackground();


		btAdapter = BluetoothAdapter.getDefaultAdapter();
		// enable() only asks for Bluetooth to turn on and returns before the adapter is on; the
		// gray icon and init text set below stand until ActivityHandler reports a link state.
		btAdapter.enable();
		mImageBT.setImageDrawable(getResources().getDrawable(
				R.drawable.gray1));
		mTextStatus = findViewById(R.id.status_text);
		mTextStatus.setText(getResources().getString(R.string.bt_state_init));

		helper = new ManagerDbHelper(mContext);
		helper.open();

		// Both sounds load in the background; the play calls in case 202 use the ids kept here.
		ding = pool.load(mContext, R.raw.warn_6, 1);
		ding2 = pool.load(mContext, R.raw.error, 1);

		// onTouch runs for each event of a gesture (down, any moves, up), and returning false lets
		// the view keep handling it. When the status line already contains "connected", a dialog
		// offers to disconnect; otherwise the device list opens.
		searchImg.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				vibe.vibrate(10);
				TextView txtview = findViewById(R.id.status_text);
				// Reads the same status_text that ActivityHandler fills, so this test depends on
				// the wording of the string resources written there.
				if (txtview.getText().toString().contains("connected")) {

					new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(
									"Another device has already been  connected. Do you want to disconnect? ")

							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									 // Same bytes as the frame sent in onDestroy, since 0x51 is
									 // 'Q' and '1' is 0x31.
									 byte[] makePacket = { 0x02, 0x51, pass1, pass2,pass3,pass4   ,'1', 0x03 };
									 mySendMsg(makePacket);
									 // The 'Q' frame goes out while mService still refers to the
									 // running service; the service is then restarted, the adapter
									 // turned off, and CheckTypesTask turns it back on behind a
									 // dialog that cannot be cancelled.
									 doStopService();
									 doStartService();
									 btAdapter.disable();
									CheckTypesTask task = new CheckTypesTask();
									task.execute();

								}
							}).setNegativeButton("", null).show();
				} else {
					doScan();
				}

				return false;
			}
		});
		
		startBt.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// startBt's tag gates the 0x47 frame: case 202 sets it YES on reaching WAIT and NO
				// when step 01 begins from WAIT or CLEAN. The frame is sent on each touch event
				// while the tag reads YES, with a short vibration each time.
				if (startBt.getTag().equals("YES")) {
					byte[] resPc = { 0x02, 0x47, pass1, pass2 ,pass3,pass4  ,'1', 0x03 };
					mySendMsg(resPc);
					vibe.vibrate(5);
				}

				return false;
			}
		});

		newClear.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				byte[] clearPc = {};
				mySendMsg(clearPc);
				vibe.vibrate(5);
				return false;
			}
		});

		ejectBt.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The 0x5a frame goes out only while ejectBt's tag is YES, which case 202 sets in
				// steps 01 to 14 and turns to NO at step 15.
				if (ejectBt.getTag().equals("YES")) {
					byte[] resPc = { 0x02, 0x5a, pass1, pass2 ,pass3,pass4   ,'1', 0x03 };
					mySendMsg(resPc);
					vibe.vibrate(5);
				}
				return false;
			}
		});

		changedown.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				byte[] clearPc = {};
				mySendMsg(clearPc);
				vibe.vibrate(5);
				return false;
			}
		});

		changeup.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				byte[] clearPc = {};
				mySendMsg(clearPc);
				vibe.vibrate(5);
				return false;
			}
		});

		// Saves a PNG of the container view under DCIM on external storage, named by the current
		// time as yyyyMMdd_HHmmss, and toasts that time string. A Test_Directory folder is created
		// first if absent. Every failure is caught and logged, and a failed save shows no toast.
		savePic.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				vibe.vibrate(5);
				try {
					String folder = "Test_Directory";
					SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
					String dateString = formatter.format(new Date());

					File dirs = new File(Environment.getExternalStorageDirectory(), folder);

					if (!dirs.exists()) {
						dirs.mkdirs();
						Log.d("CAMERA_TEST", "Directory Created");
					}
					// The drawing cache is built and caching enabled before the bitmap is read;
					// caching is turned off again only after the PNG has been written.
					container.buildDrawingCache();

					container.setDrawingCacheEnabled(true);
					Bitmap captureView = container.getDrawingCache();
					FileOutputStream fos;
					try {
						String save = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/DCIM/" + dateString +".png";

						fos = new FileOutputStream(save);
						// PNG is lossless, so the quality value 100 has no effect on the output.
						captureView.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.close();
						container.setDrawingCacheEnabled(false);
						File file = new File(save);
						new MediaScanning(mContext, file);
					} catch (FileNotFoundException e) {
						// A path that cannot be opened, such as an absent DCIM folder, ends the
						// touch here with no toast.
						e.printStackTrace();
						return false;
					}
					// Reached only after a successful write; the toast shows the same time string
					// that names the file.
					Toast.makeText(getApplicationContext(),
							dateString + "", Toast.LENGTH_LONG)
							.show();

				} catch (Exception e) {
					Log.e("Screen", "" + e.toString());
				}

				return false;
			}

		});

		// Active only while proMode reads WAIT. A touch flips imgErHeaterFlag, which picks the
		// down or up heater image on the next status packet; only the turn-on vibrates. The motor,
		// eject and fan images below follow the same pattern with their own flags.
		imgErHeater.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// proMode's text is the same WAIT state that case 202 writes, so these toggles
				// respond only once the machine reports step 19.
				if (proMode.getText().toString().equals("WAIT")) {
					if (imgErHeaterFlag == false) {
						imgErHeaterFlag = true;
						byte[] resPc = {};
						mySendMsg(resPc);
						vibe.vibrate(5);
					} else {
						imgErHeaterFlag = false;
						byte[] resPc = {};
						mySendMsg(resPc);
					}

				}
				return false;
			}
		});

		imgErMoter.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (proMode.getText().toString().equals("WAIT")) {
					if (imgErMoterFlag == false) {
						imgErMoterFlag = true;

						byte[] resPc = {};
						mySendMsg(resPc);
						vibe.vibrate(5);
					} else {
						imgErMoterFlag = false;
						byte[] resPc = {};
						mySendMsg(resPc);
					}
				}
				return false;
			}
		});

		imgErEject.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (proMode.getText().toString().equals("WAIT")) {
					if (imgErEjectFlag == false) {
						imgErEjectFlag = true;
						byte[] resPc = {};
						mySendMsg(resPc);
						vibe.vibrate(5);
					} else {
						imgErEjectFlag = false;
						byte[] resPc = {};
						mySendMsg(resPc);
					}
				}
				return false;
			}
		});

		imgErFan.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (proMode.getText().toString().equals("WAIT")) {
					if (imgErFanFlag == false) {
						imgErFanFlag = true;
						byte[] resPc = {};
						mySendMsg(resPc);
						vibe.vibrate(5);
					} else {
						imgErFanFlag = false;
						byte[] resPc = {};
						mySendMsg(resPc);
					}
				}
				return false;
			}
		});

		// Opens ErDialog with the label currently in erCode, such as OVER TEMP or NO ERROR, as
		// written by case 202.
		erCode.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				ErDialog cstd = new ErDialog(mContext , erCode.getText()
						.toString());
				cstd.show();
				return false;
			}
		});
		
		tabSet();
		doStartService();
	}

	public byte[] integerToByteArray(int data) {
		byte[] result = new byte[] {};

		return result;
	}

	// Celsius to Fahrenheit, rounded to the nearest whole degree: 100 gives 180 + 32 = 212, and 37
	// gives 66.6 + 32 = 98.6, rounded to 99.
	public int cTof(int inputTemp) {

		return (int) Math.round((inputTemp * (9.0 / 5.0)) + 32.0);
	}

	// Fahrenheit to Celsius: the subtraction is done in int, then divided by 1.8 in double and
	// rounded, so 212 gives 180 / 1.8 = 100 and 100 gives 68 / 1.8 = 37.78, rounded to 38.
	public int fToc(int inputTemp) {
		return (int) Math.round((inputTemp - 32) / (9.0 / 5.0));
	}

	public void threadGo() {
		Thread myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000);

					} catch (Throwable t) {
					}
				}
			}
		});
		myThread.start();
	}

	// Splits a count of seconds into days, hours, minutes and seconds and returns minutes and
	// seconds with no zero padding; 3725 gives day 0, hour 1, minute 2, second 5, and the result
	// "2:5".
	public String calcul(int num) {
		int day = num / 86400;
		int hour = (num - ((day * 60 * 60) * 24)) / 3600;
		int minute = (num - ((day * 60 * 60) * 24) - hour * 3600) / 60;
		int second = num % 60;
		return minute + ":" + second;
	}
	// Posts the toast to the UI thread, so callers on any thread can use it.
	public void showToast(final String toast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(MainActivity.this, toast, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	// Builds a custom toast view on the UI thread: a vertical layout holding one 25 sp TextView
	// whose text is bold red HTML. The message is placed into the HTML as is, so characters such
	// as < or & in it are read as markup.
	public void showRedToast(final String getToast) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast toast = new Toast(mContext);

				LinearLayout layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.VERTICAL);
				TextView text = new TextView(mContext);
				text.setText(Html.fromHtml("<b><font color=\"red\">"
						+ getToast + "</font></b>"));

				text.setTextSize(25);

				layout.addView(text);
				toast.setView(layout);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.show();
			}
		});

	}


    // Like showRedToast, but on a light-blue panel with 10 px padding and white bold text, shown
    // long, centered horizontally with a y offset of 250. The wrong-password, "done" and
    // no-response messages use it.
    public void showBlueToast(final String getToast){
    	runOnUiThread(new Runnable() {
    		
			@Override
			public void run() {
				  Toast toast = new Toast(mContext);
				  LinearLayout layout = new LinearLayout(mContext);
		    		 layout.setOrientation(LinearLayout.VERTICAL);
		    	    	layout.setBackgroundColor((Color.parseColor("#5ec6f0")));
		    	        layout.setPadding(10, 10, 10, 10);
		    	        TextView text = new TextView(mContext);
		    	        text.setText(Html.fromHtml("<b><font size='20' color='#ffffff'>"+getToast+"</font></b>"));
		    	        text.setTextSize(25);
		    	          layout.addView(text);
		    	            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 250);
		    	              toast.setView(layout);
		    	                toast.setDuration(Toast.LENGTH_LONG);
		    	                toast.show();
			}
		});
    	
    }
	// Returns true when Double.parseDouble accepts s, which includes forms such as " 1.5 ", "1e3",
	// "NaN" and "Infinity". A null s throws NullPointerException, which this catch does not take.
	public static boolean isStringDouble(String s) {
		boolean result = false;
		try {
			Double.parseDouble(s);
			result = true;
			} catch (NumberFormatException e) {
				result = false;
			}

		return result;
	}

	// Creates three tabs whose indicators are ImageViews kept in fields, so the change listener
	// can swap their pictures: the selected tab shows its plain drawable and the others their
	// _white ones. The tags Tab1, Tab2 and Tab4 must match the strings the listener compares, or a
	// tab change leaves the pictures as they were.
	private void tabSet() {
		tabwidget01 = new ImageView(this);
        tabwidget01.setImageResource(R.drawable.monitoring);
        tabwidget02 = new ImageView(this);  
        tabwidget02.setImageResource(R.drawable.profile_white);
        tabwidget04 = new ImageView(this);  
        tabwidget04.setImageResource(R.drawable.trans_white);
        
		// Tab호스트 설정
		tabHost = findViewById(R.id.tab_host);
		// setup() is required before addTab on a TabHost found by id outside a TabActivity.
		tabHost.setup();

		// 'Tab1' 태그의 탭 생성
		tabSpec1 = tabHost.newTabSpec("Tab1");                                    
		// Tab 표시 이미지 설정
		tabSpec1.setIndicator(tabwidget01);
		// Tab을 누르면 보이는 화면 설정
		tabSpec1.setContent(R.id.tab_view1);
		// Tab호스트에 표시
		tabHost.addTab(tabSpec1);

		// Tab이미지
		TabHost.TabSpec tabSpec1_2 = tabHost.newTabSpec("Tab2");
		// TAB2를 Setting
		tabSpec1_2.setIndicator(tabwidget02);
		// Tab을 누르면 보이는 화면 설정
		tabSpec1_2.setContent(R.id.tab_view2);
		// Tab호스트에 표시
		tabHost.addTab(tabSpec1_2);
		
		// Tab이미지
		TabHost.TabSpec tabSpec1_4 = tabHost.newTabSpec("Tab4");
		// TAB4를 Setting
		tabSpec1_4.setIndicator(tabwidget04);
		// Tab을 누르면 보이는 화면 설정
		tabSpec1_4.setContent(R.id.tab_view4);
		// Tab호스트에 표시
		tabHost.addTab(tabSpec1_4);
		
		// TAB1이 현재Tab화면
		tabHost.setCurrentTab(0);
		// Tab선택시 이미지 자원 교체                    
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// Each branch vibrates and sets all three indicator images, so exactly one shows as
			// selected; an unknown tag changes nothing.
			public void onTabChanged(String tabId) {
				
				if ("Tab1".equals(tabId)) {
					vibe.vibrate(5);
					tabwidget01.setImageResource(R.drawable.monitoring);
					tabwidget02.setImageResource(R.drawable.profile_white);
					tabwidget04.setImageResource(R.drawable.trans_white);
				} else if ("Tab2".equals(tabId)) {
					vibe.vibrate(5);
					tabwidget01.setImageResource(R.drawable.monitoring_white);
					tabwidget02.setImageResource(R.drawable.profile);
					tabwidget04.setImageResource(R.drawable.trans_white);
				}else if ("Tab4".equals(tabId)) {
					vibe.vibrate(5);
					tabwidget01.setImageResource(R.drawable.monitoring_white);
					tabwidget02.setImageResource(R.drawable.profile_white);
					tabwidget04.setImageResource(R.drawable.trans);
				}			
			}
		});
	}
	public synchronized void onStart(){
		super.onStart();
	}
	/** Pause **/
	public synchronized void onPause(){
		super.onPause();
	}
	  
	  /** Stop **/
	public void onStop(){
		// Only the refresh timer stops here; the service binding and Bluetooth stay as they are
		// until onDestroy.
		if(mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
		super.onStop();
	}
	/** Destroy **/
	public void onDestroy(){
		// The 'Q' frame is sent first, before finalizeActivity, which can stop the service that
		// carries it.
		byte[] makePacket = {02,'Q', pass1, pass2, pass3, pass4,'1',03};
		mySendMsg(makePacket);
		super.onDestroy();
		// The helper is used once more before close; finalizeActivity comes last and recycles the
		// view tree, so nothing should touch the views after it.
		helper.reSetNewProfileImg();
		helper.close();
		finalizeActivity();
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only a closing screen lets go early; one in use keeps its link and views.
		if(isFinishing()){
			finalizeActivity();
		}
	}
	    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) /*Activity - 메뉴 버튼 이벤트*/{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	// Returns true for the two handled menu items and false for any other id.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) /* 선택된 메뉴 아이디를 가져온다 */{
		case R.id.action_scan: /* 디바이스 검색 화면으로 전환 */
			doScan();
			result = true;
			break;
		case R.id.action_discoverable: /* 블루투스 발견 가능 모드 요청 */
			ensureDiscoverable();
			result = true;
			break;
		}
		return result;
	}
    
	
	// super.onBackPressed is never called, so back closes the screen only through the Yes button,
	// and does nothing at all while dontBackClickFlag is set.
	@Override
	public void onBackPressed() {
		if(!dontBackClickFlag){
		  new AlertDialog.Builder(this)
			  .setIcon(android.R.drawable.ic_dialog_alert )
			  .setTitle( "Closing App" )
			  .setMessage("Are you sure you want to close this App?")
			  .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) {
			          finish();
			          
			      }
			  })
			  .setNegativeButton("No", null)
			  .show();
		}
	}	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	// msgType 1 starts monitoring in the service; msgType 2 sends the string arg2 to it. Both are
	// skipped while mService is null, and other types and the remaining arguments are ignored.
	@Override
	public void OnFragmentCallback(int msgType, int arg0, int arg1, String arg2, String arg3, Object arg4) {
		switch(msgType){
		case 1:
			if(mService != null){
				System.out.println("스타트 모니터링");
				mService.startServiceMonitoring();
			}
			break;
		case 2:
			if(mService != null && arg2 != null){
				System.out.println("스탑 모니터링");
				mService.sendMessageToRemote(arg2);
				
			}
			break;
		}
	}
	// Frames pass to the service as given; before the service binds, and after it disconnects,
	// they are dropped without notice.
	public void mySendMsg(byte[] str){
		if(mService != null){
			mService.sendMessageBuffer(str);
		}
	}
	/*************************************************************************
	 * Function - Service
	 */
	private void doStartService() {
	  	// startService keeps the service running apart from this binding, and bindService with
	  	// BIND_AUTO_CREATE leads to onServiceConnected, which calls initialize.
	  	Log.d("MainActivity", "# Activity - doStartService()");
	  	  	
	  	startService(new Intent(MainActivity.this, BTCTemplateService.class));
	  	bindService(new Intent(MainActivity.this, BTCTemplateService.class), mServiceConn, Context.BIND_AUTO_CREATE);
	}
	// Any exception ends the sequence quietly: with mService null the first call throws, so
	// stopService and unbindService are skipped, and unbinding a connection that is not bound
	// throws IllegalArgumentException, also swallowed.
	private void doStopService() {/* 서비스를 종료하고 연결을 해제한다. */
		try {	
			Log.d("MainActivity", "# Activity - doStopService()");
			mService.finalizeService();
			stopService(new Intent(MainActivity.this, BTCTemplateService.class));
			unbindService(mServiceConn); 	
		} catch(Exception e) {}
	}
	/*************************************************************************
	 * Function - Initialize
	 *//* 초기화*/
	private void initialize() {
		// Runs on every service connection, including the one after each reset restarts the
		// service.
		Logs.d("MainActivity", "# Activity - initialize()");
		
	    // Check for BLUETOOTH
	    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) /* 블루투스 디바이스 지원여부검사  */ {
	        // finish() does not return from this method, so setupService below still runs on a
	        // device without BLE.
	        Toast.makeText(this, R.string.bt_ble_not_supported, Toast.LENGTH_SHORT).show();
	        finish();
	    }
	    // After this call the service holds mActivityHandler, the handler whose message codes
	    // update this screen.
	    mService.setupService(mActivityHandler); /*BTCTemplateService 클래스의 setupService(핸들러)메소드를실행한다.*/

	    if(mRefreshTimer != null){
			mRefreshTimer.cancel();
		}
		   
	}
	/* 어플리케이션 종료 처리 */
	private void finalizeActivity() {
		// Turns Bluetooth off, stops the service unless the background-service setting is on, then
		// recycles the view tree. Any exception is swallowed, so a failure at one step skips the
		// steps after it.
		try {  	
			btAdapter.disable();
			Logs.d("MainActivity", "# Activity - finalizeActivity()");
			if(!AppSettings.getBgService()) /* 백그라운드 서비스 설정이 꺼져 있으면 서비스를 종료한다. */{
				doStopService();
			}
			
			RecycleUtils.recursiveRecycle(getWindow().getDecorView()); /* 뷰 자원을 정리해준다.*/
			System.gc(); /*gc 자원 회수*/
		} catch(Exception e) {}
	}
	/* 블루투스 디바이스 검색 , 발견가능여부 변경  */
	private void doScan(){
		
		// Request code 1 is the one onActivityResult treats as a device pick.
		Intent intent = new Intent(MainActivity.this, DeviceListActivity.class);
	    startActivityForResult(intent, 1); /* 블루투스 디바이스 연결하러가는 엑티비티*/
	}

	
	// Asks the system to make the device discoverable for 300 seconds, but only when the service
	// reports another scan mode.
	private void ensureDiscoverable() {
		if(mService.getBluetoothScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) /* 현재 발견 가능 모드가 아니면 */{
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE); /* 블루투스 발견 가능 상태 요청 */
			intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300); 
			startActivity(intent);
		}
	}
	
	// Request 1 is the device list: on OK the chosen address is connected and a 4-character
	// password dialog opens that can be left only through its buttons. Request 2 is the Bluetooth
	// enable request, which sets up BLE on OK. Other request codes, such as 0 from the scanner
	// started in case 301, pass with no action.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		/*이 메소드는 하위 Activity에서 전달인자(Intent)를 가지고 종료했을 때 동작하게 된다.*/
		Logs.d("MainActivity", "onActivityResult " + resultCode);
		switch(requestCode){
			case 1: /* 디바이스 선택 결과 */
				if (resultCode == Activity.RESULT_OK) {
			
					try{
						// Get the device MAC address
						address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
						
					    System.out.println("address: "+address);
					   // connectDevice runs only when both the address and the service exist. Any
					   // exception here, such as one from a null data intent, is swallowed, and
					   // the test below reads the address field, which keeps its earlier value
					   // when no new one was read.
					   if(address != null && mService != null){
							System.out.println("메인 커넥트");
							mService.connectDevice(address);
						}
					}catch(Exception e){
						
					}
					// From here the back key is ignored until a dialog button clears
					// dontBackClickFlag.
					if(address!=null){
					    dontBackClickFlag=true;
					    AlertDialog.Builder alert = new AlertDialog.Builder(this);

					    alert.setTitle("");

					    alert.setMessage("Please enter the password.");

					    // With cancelling off, back and outside taps cannot close the dialog, so
					    // the flow ends through Ok or Cancel, both of which clear
					    // dontBackClickFlag on their normal paths.
					    alert.setCancelable(false);

					    // Set an EditText view to get user input 

					    final EditText input = new EditText(this);
					    
					    // LengthFilter caps the entry at 4 characters; shorter entries are still
					    // accepted by the dialog and handled by the length test in the Ok handler.
					    InputFilter[] filterArray = new InputFilter[1];
					       filterArray[0] = new InputFilter.LengthFilter(4);
					    input.setFilters(filterArray);
					    
					    alert.setView(input);

					    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					    	
					    	
					    	// PassTypesTask starts before the entry is parsed. Its onPostExecute,
					    	// which builds the password request from pass1 to pass4, runs on the
					    	// UI thread after this handler returns, so for a valid entry it sends
					    	// the bytes assigned just below.
					    	PassTypesTask task = new PassTypesTask();
					    	task.execute();
					    	try{
					      // stringToByte gives one byte per character for a 4-character entry, so
					      // "1234" becomes 0x31, 0x32, 0x33, 0x34.
					      String getStr=input.getText().toString();
					      byte[] getByte=stringToByte(getStr);
					      // Only a 4-character entry can reach this branch. Shorter ones come back
					      // as 3 bytes, an empty one as null, and the length filter blocks longer ones.
					      if(getByte!=null&&getByte.length==4){
					    	  // The four entry bytes become the pass bytes used by every later
					    	  // frame, including the request PassTypesTask sends.
					    	  pass1=getByte[0];
					    	  pass2=getByte[1];
					    	  pass3=getByte[2];
					    	  pass4=getByte[3];
					    	  dontBackClickFlag=false;
					      }else{
					    	  // The rejection path: show "fail", send the 'Q' frame with the
					    	  // current pass bytes, restart the service and bring Bluetooth back
					    	  // through CheckTypesTask.
					    	  showRedToast("fail");
					    	  byte[] makePacket = {02,'Q', pass1, pass2, pass3, pass4,'1',03};
					  		  mySendMsg(makePacket);
					    	  doStopService();
					    	  doStartService();
					    	  btAdapter.disable();
					    	  CheckTypesTask task1 = new CheckTypesTask();
					  		task1.execute();
					    	  dontBackClickFlag=false;
					      }
					    	}catch(Exception e){
					    	}
					  }
					});

					    // Cancel runs the same reset as a rejected entry, without the toast.
					    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					    	
					    	byte[] makePacket = {02,'Q', pass1, pass2, pass3, pass4,'1',03};
				  		    mySendMsg(makePacket);
					    	doStopService();
					    	doStartService();
					    	btAdapter.disable();
					    	CheckTypesTask task = new CheckTypesTask();
					  		task.execute();
					    	dontBackClickFlag=false;
					    }
					  });
 
					    alert.show();
					}
				}
				break;
			case 2: /* 블루투스 활성화 요청 결과 */
				if (resultCode == Activity.RESULT_OK) {
					// Only OK sets up BLE; otherwise an error is logged and a toast tells the
					// user.
					mService.setupBLE();
				}
				else {
					Logs.e("MainActivity", "BT is not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	// Replaces animationImage's background with the drawable for mode, then reads it back and
	// starts it; every drawable named here must be an AnimationDrawable. START is tested by its
	// own if, so it then passes through the else-if chain without another match. An unknown mode
	// keeps the old background and calls start on it again.
	public void setAnimation(String mode){
		 img = findViewById(R.id.animationImage);

			if(mode.equals("START")){
				img.setBackgroundResource(R.drawable.aniclean);
			}if (mode.equals("PH")){
				img.setBackgroundResource(R.drawable.aniph);
			}else if(mode.equals("ADDBEAN")){
				img.setBackgroundResource(R.drawable.aniadd);
			}else if(mode.equals("RPHDADDTIME")) {
				img.setBackgroundResource(R.drawable.anicomple);
			}else if(mode.equals("EJECT")) {
				img.setBackgroundResource(R.drawable.anieject);
			}else if(mode.equals("COOLING")) {
				img.setBackgroundResource(R.drawable.anicooling);
			}else if(mode.equals("BASE")) {
				img.setBackgroundResource(R.drawable.ani);
			}else if(mode.equals("COMPLETRAY")) {
				img.setBackgroundResource(R.drawable.anicompletray);
			}else if(mode.equals("EJECTTRAY")) {
				img.setBackgroundResource(R.drawable.aniejecttray);
			}else if(mode.equals("COOLINGTRAY")) {
				img.setBackgroundResource(R.drawable.anicoolingtray);
			}else if(mode.equals("PHTRAY")) {
				img.setBackgroundResource(R.drawable.aniphtray);
			}
			
			// mAni is taken after the background is replaced, so the step now shown is the one that plays.
			mAni = (AnimationDrawable) img.getBackground();
			mAni.start();
		}
	// Writes each character as "0x", at least two upper-case hex digits and a '#', so "ab" gives
	// "0x61#0x62#" and an empty string gives "". A character above 0xFF gives more than two
	// digits.
	public static String stringToHex0x(String s) {
		  String result = "";
		  for (int i = 0; i < s.length(); i++) {
		       result += String.format("0x%02X#", (int) s.charAt(i));
		  }
		return result;
		}//stringToHex method End
	// Turns a string of 1 to 5 or 7 characters into bytes, one per character, from stringToHex0x's
	// pieces split at '#' (split drops the empty piece after the last '#'). Lengths 1 to 3 are
	// padded at the front with 0x30 bytes to 3 bytes, so "7" gives 0x30, 0x30, 0x37 and "12" gives
	// 0x30, 0x31, 0x32. Any other length, including 0 and 6, returns null.
	public byte[] stringToByte(String getStr){
		  String strHex =stringToHex0x(getStr); //문자열을 Hex형식으로 변환을 한다.
		  String[] subStr = strHex.split("#"); //Hex형식으로 변환한 문자열을 "#"기준으로 나눈다.
		  
		  byte[] data = null;
		  if(getStr.length()==1){
		  data = new byte[3];
		  // hexStringToByteArray on a piece such as "0x30" yields 2 bytes: the "0x" pair becomes a
		  // throwaway byte at index 0 and the digit pair sits at index 1, which is why every piece
		  // is read at [1]. For a character above 0xFF only the first two digits after 0x reach
		  // index 1.
		  byte[] temp  = hexStringToByteArray("0x30");
		  byte[] temp1 = hexStringToByteArray("0x30");
		  byte[] temp2  = hexStringToByteArray(subStr[0]);
		  	
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
		  }else if(getStr.length()==2){
			  data = new byte[3];
			  byte[] temp = hexStringToByteArray("0x30");
			  byte[] temp1 = hexStringToByteArray(subStr[0]);
			  byte[] temp2 = hexStringToByteArray(subStr[1]);
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
		  }else if(getStr.length()==3){
			  data = new byte[3];
			  byte[] temp  = hexStringToByteArray(subStr[0]);
			  byte[] temp1 = hexStringToByteArray(subStr[1]);
			  byte[] temp2 = hexStringToByteArray(subStr[2]);
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
		  }else if(getStr.length()==4){
			  data = new byte[4];
			  byte[] temp  = hexStringToByteArray(subStr[0]);
			  byte[] temp1 = hexStringToByteArray(subStr[1]);
			  byte[] temp2 = hexStringToByteArray(subStr[2]);
			  byte[] temp3 = hexStringToByteArray(subStr[3]);
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
			  data[3]=temp3[1];
		  }else if(getStr.length()==5){
			  data = new byte[5];
			  byte[] temp  = hexStringToByteArray(subStr[0]);
			  byte[] temp1 = hexStringToByteArray(subStr[1]);
			  byte[] temp2 = hexStringToByteArray(subStr[2]);
			  byte[] temp3 = hexStringToByteArray(subStr[3]);
			  byte[] temp4 = hexStringToByteArray(subStr[4]);
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
			  data[3]=temp3[1];
			  data[4]=temp4[1];
		  }else if(getStr.length()==7){
			  data = new byte[7];
			  byte[] temp  = hexStringToByteArray(subStr[0]);
			  byte[] temp1 = hexStringToByteArray(subStr[1]);
			  byte[] temp2 = hexStringToByteArray(subStr[2]);
			  byte[] temp3 = hexStringToByteArray(subStr[3]);
			  byte[] temp4 = hexStringToByteArray(subStr[4]);
			  byte[] temp5 = hexStringToByteArray(subStr[5]);
			  byte[] temp6 = hexStringToByteArray(subStr[6]);
			  data[0]=temp[1];
			  data[1]=temp1[1];
			  data[2]=temp2[1];
			  data[3]=temp3[1];
			  data[4]=temp4[1];
			  data[5]=temp5[1];
			  data[6]=temp6[1];
		  }
		
		 return data;
		
	}
	// Reads s two characters at a time as hex digits, so "0x37" gives two bytes: '0' and 'x' make
	// 0 * 16 + (-1) = -1, since Character.digit returns -1 for a non-hex character, and '3' and
	// '7' make 0x37. An odd length makes charAt(i + 1) throw StringIndexOutOfBoundsException on
	// the last pair; an empty s gives an empty array.
	public byte[] hexStringToByteArray(String s) {
		int len = s.length();
		
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}//hexStringToByteArray method End
	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
		
	}
	@Override
	public void onNothingSelected() {
		
	}


	// Created on the UI thread in onCreate with no looper given, so every message is handled
	// there. msg.what selects the action: -50, 1 to 4 and 10 set the link status, 202 is a status
	// packet, 203, 204 and 404 are password replies, 444 and 555 resend frames, 301 starts a scan,
	// and 1002 and 1003 pass profiles to the helper.
	public class ActivityHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// -50 and 10 show an error text with the red icon and stop the main animation; 1 to 3
			// show the gray icon with the init, wait or connect wording.
			case -50:
				mTextStatus.setText(getResources().getString(R.string.bt_cmd_sending_error));
				mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.red1));
				mAni.stop();
				
				break;
			case 1:
				mTextStatus.setText(getResources().getString(R.string.bt_title) + ": "
						+ getResources().getString(R.string.bt_state_init));
				mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.gray1));
				mAni.stop();
				break;
			case 2:
				mTextStatus.setText(getResources().getString(R.string.bt_title) + ": "
						+ getResources().getString(R.string.bt_state_wait));
				mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.gray1));
				mAni.stop();
				
				break;
			case 3:
				mTextStatus.setText(getResources().getString(R.string.bt_title) + ": "
						+ getResources().getString(R.string.bt_state_connect));
				mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.gray1));
				mAni.stop();
				
				break;
			// 4 starts the main animation and shows the connected wording with the device name, or
			// "no name" when the service gives none; with mService null only the animation and the
			// wake test run.
			case 4:
				mAni.start();
				if (mService != null) {
					String deviceName = mService.getDeviceName();
					
					if (deviceName != null) {
						mTextStatus
								.setText(getResources().getString(R.string.bt_title)
										+ ": " + getResources().getString(R.string.bt_state_connected) + " " + deviceName);
						mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.blue1));
					} else {
						mTextStatus
								.setText(getResources().getString(R.string.bt_title)
										+ ": " + getResources().getString(R.string.bt_state_connected) + " no name");
						mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.blue1));
					}
				}
				
				// A pass1 other than 122 means pass bytes are already set, so WakeTypesTask sends
				// the 0x41 frame 3.3 s after the link comes up.
				if(pass1!=122){
				WakeTypesTask task=new WakeTypesTask();
				task.execute();
				}
				break;

			// The text here is the bare bt_state_error string with no title prefix; PassTypesTask
			// compares the status line with exactly this string to stop waiting.
			case 10:
				mTextStatus.setText(getResources().getString(R.string.bt_state_error));
				mImageBT.setImageDrawable(getResources().getDrawable(R.drawable.red1));
				mAni.stop();
				
				break;
			case 201:
			{
				break;
				
			}
			// The status packet: a reply frame goes back first, then 50 bytes of msg.obj are
			// copied and read as fixed character fields, and the monitor and error panels are
			// redrawn. Any exception, such as a shorter packet or a non-digit time field, jumps to
			// the catch and leaves the rest of that update undone.
			case 202:
			{
				
				//수신받은 값 파징하기.
				
					byte[] resPc=new byte[8];
					// The reply frame is 2, 0x41, the four pass bytes, 0x31 and 3; it goes out
					// before parsing, so even a packet that fails to parse is answered.
					resPc[0]=2;
					resPc[1]=0x41;
					resPc[2]=pass1;
					resPc[3]=pass2;
					resPc[4]=pass3;
					resPc[5]=pass4;
					resPc[6]=0x31;
					resPc[7]=3;
					
					mySendMsg(resPc);
					
					try{
						// A null obj skips parsing entirely; the reply above has still been sent.
						if(msg.obj!=null){
							byte[] packet=new byte[50];
							
							// Field layout read below by offset: 1 to 7 program name, 8 and 9
							// step, 15 to 17 and 18 to 20 the two sensors, 21 to 23 voltage, 24 to
							// 26 current, 27 to 30 power, 31 to 33 heat, 34 to 37 total time, 38
							// to 41 step time, 42 tray, 43 to 46 heater, motor, fan and eject, 47
							// error code, 48 temperature unit.
							System.arraycopy(msg.obj, 0,packet,0,packet.length);
							
							
						// new String(bytes, offset, length) decodes with the platform default
						// charset; the 7 name bytes show in both name views unchanged, any padding
						// included.
						String programName1=new String(packet,1,7);
						
						TextView proName=findViewById(R.id.programName);
						TextView pName=findViewById(R.id.pName);
						
						proName.setText(programName1);
						pName.setText(programName1);
						
						String trayOpenClose=new String(packet,42,1);
						
						TextView trayTv=findViewById(R.id.tray);
						
						// Byte 42 of '1' shows CLOSE; any other value shows OPEN. The same test
						// picks the step text and the tray variants of the animations below.
						if(trayOpenClose.equals("1")){
						
							trayTv.setText("CLOSE");
							txErTray.setText("CLOSE");
							
						}
						else{
							
							trayTv.setText("OPEN");
							txErTray.setText("OPEN");
						}
						
						// bytes 8 and 9: the current step as two ASCII digits
								if(packet[8]==0x30&&packet[9]==0x30){
									
									// Step 00 reads CLEAN. Its chime is played with loop 5, that
									// is six times over, and it starts again on each packet in
									// this step, not only on entry.
									proMode.setText("CLEAN");
									pMode.setText("CLEAN");
									pool.play(ding, 1, 1, 0, 5, 1);
									setAnimation("START");
								
									
								}else if(packet[8]==0x30&&packet[9]==0x31){
									
									// Step 01 makes eject available and sets ejectFlag false, so
									// the total time starts feeding num.
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
									ejectFlag=false;
									
									// Entered from WAIT or CLEAN, the start and clear buttons are
									// tagged NO with disabled images and the arrows switch to
									// their chdown and chup images.
									if(proMode.getText().toString().equals("WAIT")||proMode.getText().toString().equals("CLEAN")){

										pool.play(ding, 1, 1, 0, 1, 1);
										startBt.setTag("NO");
										startBt.setBackgroundResource(R.drawable.start);
										changedown.setBackgroundResource(R.drawable.chdown);
										changeup.setBackgroundResource(R.drawable.chup);
										ejectBt.setTag("YES");
										ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
										newClear.setTag("NO");
										newClear.setBackgroundResource(R.drawable.cleardisabled);
									}
									
									// On entry from WAIT or CLEAN the chime is started twice in a
									// row. While the tray is open proMode holds TRAY rather than
									// PREHEAT, so the chime and the aniFlag reset repeat on each
									// such packet.
									if(!proMode.getText().toString().equals("PREHEAT")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}
									
									
									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("PREHEAT");		
										pMode.setText("PREHEAT");
										
										setAnimation("PH");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										
										setAnimation("PHTRAY");
										
									}
									
								
								}else if(packet[8]==0x30&&packet[9]==0x32){
									
									// Step 02 (AD BEAN) chimes on each packet. setAnimation runs
									// for the first three packets after entry: aniFlag goes 0, 1,
									// 2 with one call each and stops at 3, so later packets leave
									// the animation running.
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
									pool.play(ding, 1, 1, 0, 1, 1);
									
									if(!proMode.getText().toString().equals("AD BEAN")){
										
										aniFlag=0;
									}

									if(aniFlag<=2){
										setAnimation("ADDBEAN");
										aniFlag++;
									}
									
									proMode.setText("AD BEAN");
									pMode.setText("AD BEAN");
									
								}else if(packet[8]==0x30&&packet[9]==0x33){
									
									// Steps 03 to 14 share one shape: odd codes 03 to 13 show RP01
									// to RP06, even codes 04 to 14 show HD01 to HD06, with the
									// chime and aniFlag reset when proMode differs. A closed tray
									// gives the RPHDADDTIME animation; an open tray shows TRAY
									// with COMPLETRAY, and since TRAY never equals the step name,
									// the chime repeats on each packet while the tray stays open.
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
									if(!proMode.getText().toString().equals("RP01")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										setAnimation("RPHDADDTIME");
										proMode.setText("RP01");		
										pMode.setText("RP01");
										
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
								
								}else if(packet[8]==0x30&&packet[9]==0x34){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
									if(!proMode.getText().toString().equals("HD01")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD01");		
										pMode.setText("HD01");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}

								}else if(packet[8]==0x30&&packet[9]==0x35){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
									if(!proMode.getText().toString().equals("RP02")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("RP02");		
										pMode.setText("RP02");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}

								}else if(packet[8]==0x30&&packet[9]==0x36){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("HD02")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD02");		
										pMode.setText("HD02");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x30&&packet[9]==0x37){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("RP03")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("RP03");		
										pMode.setText("RP03");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x30&&packet[9]==0x38){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("HD03")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD03");		
										pMode.setText("HD03");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x30&&packet[9]==0x39){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("RP04")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("RP04");		
										pMode.setText("RP04");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x30){
									
									// Codes 10 and up carry 0x31 in byte 8, so step 10 is the pair
									// 0x31, 0x30.
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("HD04")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD04");		
										pMode.setText("HD04");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x31){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("RP05")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("RP05");		
										pMode.setText("RP05");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x32){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("HD05")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD05");		
										pMode.setText("HD05");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x33){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);

										if(!proMode.getText().toString().equals("RP06")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("RP06");		
										pMode.setText("RP06");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x34){
									
									ejectBt.setTag("YES");
									ejectBt.setBackgroundResource(R.drawable.monitoring_eject_normal);
									
										if(!proMode.getText().toString().equals("HD06")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;
									}
										
										if(!proName.equals("PRGM FS")){
											
											proName.equals("PRGM CS");
											
										}
										
										
									if(aniFlag<=3){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("HD06");		
										pMode.setText("HD06");
										setAnimation("RPHDADDTIME");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COMPLETRAY");
										
									}
									
								}else if(packet[8]==0x31&&packet[9]==0x35){
									
										// Step 15 (EJECT) chimes on each packet and sets its
										// animation each time; at the end it tags the eject button
										// NO and sets ejectFlag, so num stops following the total
										// time.
										pool.play(ding, 1, 1, 0, 1, 1);

										if(!proMode.getText().toString().equals("EJECT")){
										
										aniFlag=0;
									}

									if(aniFlag<=2){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("EJECT");		
										pMode.setText("EJECT");
										setAnimation("EJECT");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("EJECTTRAY");
										
									}
									
									ejectBt.setTag("NO");
									ejectBt.setBackgroundResource(R.drawable.eject);
									ejectFlag=true;
									
								}else if(packet[8]==0x31&&packet[9]==0x36){
									

										// Step 16 (COOLING) plays no chime; its animation is set
										// on each packet, and it tags the clear button YES with
										// its normal image.
										if(!proMode.getText().toString().equals("COOLING")){
										
										aniFlag=0;
									}

									if(aniFlag<=3){
										aniFlag++;
									}
									
									if(trayOpenClose.equals("1")){
										
										proMode.setText("COOLING");		
										pMode.setText("COOLING");
										setAnimation("COOLING");
										
									}
									else{
										
										proMode.setText("TRAY");
										pMode.setText("TRAY");
										setAnimation("COOLINGTRAY");
										
									}
									ejectFlag=true;
									newClear.setTag("YES");
									newClear.setBackgroundResource(R.drawable.clearnormal);
									
								}else if(packet[8]==0x31&&packet[9]==0x37){
									
									// Step 17 (SAVE) plays no chime and sets the BASE animation
									// for the first four packets, while aniFlag runs 0 to 3.
									if(!proMode.getText().toString().equals("SAVE")){
										
										aniFlag=0;
									}

									if(aniFlag<=3){
										setAnimation("BASE");
										aniFlag++;
									}
									ejectFlag=true;
									
									proMode.setText("SAVE");		
									pMode.setText("SAVE");

									
								}else if(packet[8]==0x31&&packet[9]==0x38){
									
									// Step 18 (END) matches SAVE: no chime, BASE animation for
									// four packets, ejectFlag true.
									if(!proMode.getText().toString().equals("END")){
										
										aniFlag=0;
									}

									if(aniFlag<=3){
										setAnimation("BASE");
										aniFlag++;
									}
									ejectFlag=true;
									proMode.setText("END");		
									pMode.setText("END");
									
								}else if(packet[8]==0x31&&packet[9]==0x39){

									// Step 19 (WAIT) chimes on entry only, sets BASE for four
									// packets, re-enables start with the changeup and changedown
									// arrow images, and keeps clear disabled. Reaching WAIT is
									// what lets the error panel's part images respond to touches.
									if(!proMode.getText().toString().equals("WAIT")){
										
										pool.play(ding, 1, 1, 0, 1, 1);
										aniFlag=0;

									}
									
									if(aniFlag<=3){
										setAnimation("BASE");
										aniFlag++;
									}
									
									ejectFlag=true;
									proMode.setText("WAIT");
									pMode.setText("WAIT");
									
									// Tagging start YES here pairs with its NO when step 01 begins
									// from WAIT.
									startBt.setTag("YES");
									startBt.setBackgroundResource(R.drawable.monitoring_start_normal);
									changeup.setBackgroundResource(R.drawable.changeup);
									changedown.setBackgroundResource(R.drawable.changedown);
									
									newClear.setTag("NO");
									newClear.setBackgroundResource(R.drawable.cleardisabled);

								}
						
						// A step code outside 00 to 19 matches no branch and leaves step texts,
						// buttons and animation unchanged. sensor2 comes before sensor1 in the
						// packet; sensor1 feeds the drum readouts and sensor2 the bean readouts
						// further down.
						String sensor2=new String(packet,15,3);
						String sensor1=new String(packet,18,3);
						
						
						// Shown as read, three characters plus V, with no parsing, so leading
						// zeros or spaces remain.
						String voltage=new String(packet,21,3);
						
						
						
						TextView voltageTv=findViewById(R.id.voltage);
						
						voltageTv.setText(voltage+"V");
						
						// Current is three characters and power four, each shown as read with A or
						// W appended.
						String elecIString=new String(packet,24,3);
						
						String elecPString=new String(packet,27,4);
						
						
						
						
						TextView elecI=findViewById(R.id.elecI);
						
						TextView elecP=findViewById(R.id.elecP);
						
						System.out.println(elecIString+"A");
						System.out.println(elecPString+"W");
						
						elecI.setText(elecIString+"A");
						elecP.setText(elecPString+"W");
						
						
						// heat is three characters; when the first is '0' only the last two are
						// kept, so "050" shows 50% and "005" shows 05%.
						String heat=new String(packet,31,3);
						String heat2=new String(packet,31,1);
						
						
				
						

						TextView heatTv=findViewById(R.id.heat);
						
						if(heat2.equals("0")){
							
							heat=new String(packet,32,2);
						}
						
						// During any step whose name contains HD the heat readout is forced to 0%;
						// proMode already holds this packet's step here, so the change shows at
						// once. With an open tray the step reads TRAY and the value shows.
						if(proMode.getText().toString().contains("HD")){
							
							heatTv.setText(0+"%");
							
						}else{
						
							heatTv.setText(heat+"%");
							
						}
						
						// Total time as minutes and seconds: "12" and "34" give 12 * 60 + 34 =
						// 754. Integer.parseInt throws on a non-digit, and the catch then skips
						// everything after this point, including the error panel and temperatures.
						String allTimeMin1=new String(packet,34,2);
						String allTimeSec1=new String(packet,36,2);
						
						int num1=Integer.parseInt(allTimeMin1)*60+Integer.parseInt(allTimeSec1);
						
						
						if(ejectFlag==false){
							
							num=num1;
							
						}
					
						
						// A num below the previous packet's value is raised by one, so a previous
						// 10 and a new 5 give 6. lastNum then stores the result for the next
						// packet.
						if(num<lastNum){
							num++;
						}
						
						lastNum=num;
					      
					      // lastRisingTime keeps the last strictly rising total time. A repeated
					      // or lower value resets it to -1, so the packet after that counts as
					      // rising again. Example: 100 then 101 leaves 101, a second 101 gives -1, and a
					      // third 101 gives 101 again.
					      if(num1>lastRisingTime){
					    	  
					          lastRisingTime=num1;
					      }else{
					    	  
					    	  lastRisingTime=-1;
					      }

						
						// Step time is shown as read, two characters each side of the colon, and
						// kept in modeTime.
						String modeTimeMin=new String(packet,38,2);
						String modeTimeSec=new String(packet,40,2);
						
						TextView time=findViewById(R.id.time);
						
					
						time.setText(modeTimeMin+":"+modeTimeSec);
						
						modeTime=modeTimeMin+":"+modeTimeSec;
						
						// Bytes 43 to 46 are on/off flags for heater, motor, fan and eject: "0"
						// shows OFF and any other value ON. The same strings decide the gray or
						// blue part images in the error panel.
						String heater=new String(packet,43,1);
						
						TextView heaterTv=findViewById(R.id.heater);
						
						if(heater.equals("0")){
							heaterTv.setText("OFF");
						}else{
							heaterTv.setText("ON");
						}
						
						String moter=new String(packet,44,1);
						
						TextView moterTv=findViewById(R.id.moter);
						
						if(moter.equals("0")){
							moterTv.setText("OFF");
						}else{
							moterTv.setText("ON");
						}
						
						String fan=new String(packet,45,1);
						
						TextView fanTv=findViewById(R.id.fan);
						
						if(fan.equals("0")){
							fanTv.setText("OFF");
						}else{
							fanTv.setText("ON");
						}
						
						String eject=new String(packet,46,1);
						
						TextView ejectTv=findViewById(R.id.eject);
						
						if(eject.equals("0")){
							ejectTv.setText("OFF");
						}else{
							ejectTv.setText("ON");
						}
						
						// Byte 47 selects the error. Codes 4, 8, 9, @, A and B each mark one part
						// as failing: motor, heater, drum, bean, eject and fan; 1, 2, 3, 5, 6 and
						// 7 only set the label; any other value, '0' included, shows NO ERROR with
						// no sound.
						String errorCode=new String(packet,47,1);

						System.out.println("errorCode!!!:"+errorCode);
						
						// Each error branch follows one scheme: set the label, play ding2 with
						// loop 1, so twice, on each packet carrying the code, and reset the six
						// part texts to OK in #5ec6f0 except a failing part, which reads Not OK in
						// #ff5722 with orange images. In WAIT, heater, motor, eject and fan use up
						// or down images chosen by their toggle flags and gray or blue by their
						// on/off byte; outside WAIT they use flat images.
						if(errorCode.equals("1")){
							
							erCode.setText("OVER TEMP");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							// Bean and drum have no on/off byte here: they show gray stopped
							// images unless their own error code is active.
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							// A closed tray (byte 42 of '1') shows gray flat with tray_close; an
							// open one shows blue flat with tray_open.
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
								
							}
							

							if(eject.equals("0")){
								
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
							}
							
							if(proMode.getText().toString().equals("WAIT")){
								
								// imgErHeaterFlag true, set by a touch in WAIT, chooses the down
								// images and false the up images; gray or blue follows the heater
								// byte.
								if(imgErHeaterFlag==false){
							
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}
								
								}
								
								if(imgErMoterFlag==false){
							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							}else{
								
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
								
								}
								
								if(imgErEjectFlag==false){
							
								if(eject.equals("0")){
									
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
								}
							}else{
								
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
								
								}
								
								if(imgErFanFlag==false){
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
							}else{
								
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
								}
								
							}else{
								
								
							
								// Outside WAIT the toggle flags are ignored and each part gets its
								// flat image, gray for "0" and blue otherwise.
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							}
					
						}else if(errorCode.equals("2")){
							
							// OVER VL, like PWM ER, TIME ER, COMM ER and VOLT ER below, changes
							// only the label and adds the sound; the panel is drawn just as in the
							// no-error case.
							erCode.setText("OVER VL");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							

							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
							
							if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);
							}
							
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);
								
							}
							
							}

							
							if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("3")){
							
							erCode.setText("PWM ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}

							
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}
								
								}
								
							if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);

							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							if(imgErEjectFlag==false){
								
								if(eject.equals("0")){
									
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
								}
							}
							else{
								
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
								
								}
							
								if(imgErFanFlag==false){
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
							}else{
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
								}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("4")){
							
							erCode.setText("MTR ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							// Motor is the failing part, so its text turns Not OK in #ff5722 while
							// the other texts stay OK.
							txErMoter.setText("Not OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#ff5722"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								// In WAIT the motor image is orange up or down by imgErMoterFlag,
								// and motor_error is set whatever the moter byte says.
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_orange_up);
							
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_orange_up);
							
							}	
							aniErMoter.setBackgroundResource(R.drawable.motor_error);
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_orange_down);
							
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_orange_down);
								
							}
							aniErMoter.setBackgroundResource(R.drawable.motor_error);
						}

							if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);
								
							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);
								
							}
							
							}
							
							if(imgErFanFlag==false){
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
							}else{
								
								System.out.println("눌러짐");
								
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
								}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								// Outside WAIT the motor image is orange flat with motor_error,
								// whatever the motor byte says.
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_orange_flat);
								aniErMoter.setBackgroundResource(R.drawable.motor_error);
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("5")){
							
							erCode.setText("TIME ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("6")){
							
							erCode.setText("COMM ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}

							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("7")){
							
							erCode.setText("VOLT ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}

							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("8")){
							
							erCode.setText("HEAT ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("Not OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#ff5722"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							
							// Heater is the failing part: in WAIT its image is orange up or down
							// by imgErHeaterFlag and heater_error is set whatever the heater byte
							// says.
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_orange_up);
							}else{
								
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_orange_down);
							}
							aniErHeater.setBackgroundResource(R.drawable.heater_error);
							
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							}else{
								
								// Outside WAIT the heater shows orange flat with heater_error; the
								// other parts follow their bytes.
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_orange_flat);
								
								aniErHeater.setBackgroundResource(R.drawable.heater_error);
							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
							
							}
							
						}else if(errorCode.equals("9")){
							
							erCode.setText("SEN1 ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("Not OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#ff5722"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							// Code 9 marks the drum: its text turns Not OK and its fixed image and
							// animation switch to the orange and error versions; the drum readouts
							// come from sensor1.
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_orange_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_error);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}
						
						else if(errorCode.equals("@")){
							
							erCode.setText("SEN2 ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("Not OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#ff5722"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							// Code @ marks the bean part the same way; the bean readouts come from
							// sensor2.
							imgErBean.setBackgroundResource(R.drawable.btn_bean_orange_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_error);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("A")){
							
							erCode.setText("SOL ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("Not OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#ff5722"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								// Code A: the eject image is orange up or down by imgErEjectFlag,
								// and eject_error is set whatever the eject byte says.
								if(imgErEjectFlag==false){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_orange_up);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_orange_down);
							}
								aniErEject.setBackgroundResource(R.drawable.eject_error);
								
							
							
								if(imgErFanFlag==false){
							
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
						}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
							
									imgErEject.setBackgroundResource(R.drawable.btn_eject_orange_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_error);
								
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
							
						}else if(errorCode.equals("B")){
							
							erCode.setText("FAN ER");
							pool.play(ding2, 1, 1, 0, 1, 1);
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("Not OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#ff5722"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							if(proMode.getText().toString().equals("WAIT")){
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								// Code B: the fan image is orange up or down by imgErFanFlag, and
								// fan_error is set after either choice.
								if(imgErFanFlag==false){
							
									imgErFan.setBackgroundResource(R.drawable.btn_fan_orange_up);
									
								
							}else{
							
									imgErFan.setBackgroundResource(R.drawable.btn_fan_orange_down);
									
							
							}
							aniErFan.setBackgroundResource(R.drawable.fan_error);
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
									imgErFan.setBackgroundResource(R.drawable.btn_fan_orange_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_error);
									
						
							
							}
							
						}else{
							
							// No error: no sound, every part OK in blue, bean and drum at their
							// gray stopped images, and the four switchable parts drawn from their
							// bytes.
							erCode.setText("NO ERROR");
							
							txErHeater.setText("OK");
							txErBean.setText("OK");
							txErMoter.setText("OK");
							txErDrum.setText("OK");
							txErEject.setText("OK");
							txErFan.setText("OK");
							
							txErHeater.setTextColor(Color.parseColor("#5ec6f0"));
							txErBean.setTextColor(Color.parseColor("#5ec6f0"));
							txErMoter.setTextColor(Color.parseColor("#5ec6f0"));
							txErDrum.setTextColor(Color.parseColor("#5ec6f0"));
							txErEject.setTextColor(Color.parseColor("#5ec6f0"));
							txErFan.setTextColor(Color.parseColor("#5ec6f0"));
							imgErBean.setBackgroundResource(R.drawable.btn_bean_gray_flat);
							imgErDrum.setBackgroundResource(R.drawable.btn_drum_gray_flat);
							aniErBean.setBackgroundResource(R.drawable.bean_stop);
							aniErDrum.setBackgroundResource(R.drawable.drum_stop);
							
							
							if(trayOpenClose.equals("1")){
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_gray_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_close);
							}else{
								
								imgErTray.setBackgroundResource(R.drawable.btn_tray_blue_flat);
								aniErTray.setBackgroundResource(R.drawable.tray_open);
							}
							if(proMode.getText().toString().equals("WAIT")){
								
								System.out.println("단동heater:!!"+heater);
								
								if(imgErHeaterFlag==false){
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_up);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
						}else{
							
							if(heater.equals("0")){
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_stop);
							}else{
								imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_down);
								aniErHeater.setBackgroundResource(R.drawable.heater_move);	
							}
							
							}
								
								if(imgErMoterFlag==false){
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_up);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
						}else{
							
							if(moter.equals("0")){
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_stop);
							}
							else{
								imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_down);
								aniErMoter.setBackgroundResource(R.drawable.motor_move);	
							}
							
							}

							
								if(imgErEjectFlag==false){
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_up);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_up);
								aniErEject.setBackgroundResource(R.drawable.eject_move);

							}
						}else{
							
							if(eject.equals("0")){
								imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_down);
								aniErEject.setBackgroundResource(R.drawable.eject_stop);
							}
							else{
								imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_down);
								aniErEject.setBackgroundResource(R.drawable.eject_move);	
							}
							
							}
							
								if(imgErFanFlag==false){
								
								System.out.println("fan!!"+fan);
								if(fan.equals("0")){
			
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_up);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
				
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_up);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
							}else{
							if(fan.equals("0")){
								imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_down);
								aniErFan.setBackgroundResource(R.drawable.fan_stop);
							}else{
								imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_down);
								aniErFan.setBackgroundResource(R.drawable.fan_move);
							}
							
							}
							
							}else{
								
								if(heater.equals("0")){
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_gray_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_stop);
								}else{
									imgErHeater.setBackgroundResource(R.drawable.btn_heater_blue_flat);
									aniErHeater.setBackgroundResource(R.drawable.heater_move);	
								}

							
								if(moter.equals("0")){
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_gray_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_stop);
								}
								else{
									imgErMoter.setBackgroundResource(R.drawable.btn_motor_blue_flat);
									aniErMoter.setBackgroundResource(R.drawable.motor_move);	
								}
							
							
							
								if(eject.equals("0")){
									imgErEject.setBackgroundResource(R.drawable.btn_eject_gray_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_stop);
								}else{
									imgErEject.setBackgroundResource(R.drawable.btn_eject_blue_flat);
									aniErEject.setBackgroundResource(R.drawable.eject_move);
									
								}
							
							
							
								if(fan.equals("0")){
									imgErFan.setBackgroundResource(R.drawable.btn_fan_gray_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_stop);
								}else{
									imgErFan.setBackgroundResource(R.drawable.btn_fan_blue_flat);
									aniErFan.setBackgroundResource(R.drawable.fan_move);
								}
								
							
							}
						}
						
						//heatSensor
						
						TextView temp=findViewById(R.id.temp);
						// sensor1 drives temp and txTpDrum, sensor2 drives tempBean and txTpBean;
						// each value is parsed as a float and shown rounded to a whole number with
						// its unit.
						TextView tempBean=findViewById(R.id.tempBean);
						TextView txTpDrum=findViewById(R.id.txTpDrum);
						TextView txTpBean=findViewById(R.id.txTpBean);
						
						float sen1;
						float sen2;
						
						// 'H' (0x48): the sensor values arrive in Fahrenheit
						if(packet[48]==0x48){
							
							// getTempFlag 0 selects Celsius display. Fahrenheit input is converted
							// with (F - 32) / 1.8, so 212 shows 100ºC; with another flag the value
							// shows as read in ºF.
							if(helper.getTempFlag()==0){
								
								sen1=(float)((Float.parseFloat(sensor1)-32)/1.8);
								sen2=(float)((Float.parseFloat(sensor2)-32)/1.8);
								
								temp.setText(Math.round(sen1)+"\u00baC");
								tempBean.setText(Math.round(sen2)+"\u00baC");
								
								txTpDrum.setText(Math.round(sen1)+"\u00baC");
								txTpBean.setText(Math.round(sen2)+"\u00baC");
								
							}else{
								
								sen1=Float.parseFloat(sensor1);
								sen2=Float.parseFloat(sensor2);
								
								temp.setText(Math.round(sen1)+"\u00baF");
								tempBean.setText(Math.round(sen2)+"\u00baF");
								
								txTpDrum.setText(Math.round(sen1)+"\u00baF");
								txTpBean.setText(Math.round(sen2)+"\u00baF");
								
							}
							
						}else{
							
							// Celsius input shows as read when getTempFlag is 0, or is converted
							// with C * 1.8 + 32, so 100 shows 212ºF. Float.parseFloat ignores
							// spaces around the 3-character field, and a non-number throws into
							// the catch, leaving the temperature texts as they were.
							if(helper.getTempFlag()==0){
								
								sen1=Float.parseFloat(sensor1);
								sen2=Float.parseFloat(sensor2);
								
								temp.setText(Math.round(sen1)+"\u00baC");
								tempBean.setText(Math.round(sen2)+"\u00baC");
								
								txTpDrum.setText(Math.round(sen1)+"\u00baC");
								txTpBean.setText(Math.round(sen2)+"\u00baC");
								
								
							}else{
								
								sen1=(float)(Float.parseFloat(sensor1)*1.8+32);
								sen2=(float)(Float.parseFloat(sensor2)*1.8+32);
								
								temp.setText(Math.round(sen1)+"\u00baF");
								tempBean.setText(Math.round(sen2)+"\u00baF");
								
								txTpDrum.setText(Math.round(sen1)+"\u00baF");
								txTpBean.setText(Math.round(sen2)+"\u00baF");
								
							}
							
						}
						
						
						
						
	
						
					}
						
					// Both the normal end and the catch leave the switch here, so case 202 never
					// runs on into 203.
					break;
					
					}catch(Exception ex){
						
						break;
					}
					
			}
			case 203:
			{
					

					// Password reply, 8 bytes with the password in slots 2 to 5. Clearing
					// acceptPwFlag first keeps PassCheckTypesTask from resetting the link,
					// whichever branch follows.
					if(msg.obj!=null){
						
					byte[] getPwNum=new byte[8];
					
					// Only the first 8 bytes are copied; a shorter or non-byte msg.obj throws, and
					// nothing in this case catches it.
					System.arraycopy(msg.obj, 0,getPwNum,0,getPwNum.length);
					
					acceptPwFlag=false;
					
					// "XXXX" in place of the password means it was rejected
					if(getPwNum[2]==0x58&&getPwNum[3]==0x58&&getPwNum[4]==0x58&&getPwNum[5]==0x58){
						
						showBlueToast("Wrong Password");
						
						// The 'Q' frame here carries the old pass bytes, since the rejected ones
						// are never stored; then the service restarts and Bluetooth is turned off
						// and on again.
						byte[] repwPacket=new byte[8];
						
						repwPacket[0]=2;
						repwPacket[1]=0x51;
						repwPacket[2]=pass1;
						repwPacket[3]=pass2;
						repwPacket[4]=pass3;
						repwPacket[5]=pass4;
						repwPacket[6]=0x31;
						repwPacket[7]=3;
						
						mySendMsg(repwPacket);
						
						doStopService();
						doStartService();
						btAdapter.disable();
						CheckTypesTask task1=new CheckTypesTask();
						task1.execute();
						
						dontBackClickFlag=false;
						break;
					}
					
					
					// These sleeps block the UI thread and this handler: 2 s before the reply's
					// bytes become pass1 to pass4 and 1 s after.
					SystemClock.sleep(2000);
						
						pass1=getPwNum[2];
						pass2=getPwNum[3];
						pass3=getPwNum[4];
						pass4=getPwNum[5];
						
						System.out.println("비번수신");
						
						byte[] wkeupPw=new byte[8];
						
						wkeupPw[0]=2;
						wkeupPw[1]=0x46;
						wkeupPw[2]=getPwNum[2];
						wkeupPw[3]=getPwNum[3];
						wkeupPw[4]=getPwNum[4];
						wkeupPw[5]=getPwNum[5];
						wkeupPw[6]=0x31;
						wkeupPw[7]=3;
						
						SystemClock.sleep(1000);
						
						byte[] wkriPw=new byte[8];
						
						wkriPw[0]=2;
						wkriPw[1]=0x44;
						wkriPw[2]=getPwNum[2];
						wkriPw[3]=getPwNum[3];
						wkriPw[4]=getPwNum[4];
						wkriPw[5]=getPwNum[5];
						wkriPw[6]=0x31;
						wkriPw[7]=3;
						
						// The back key works again once a password is accepted.
						dontBackClickFlag=false;
						
						
					}
					
				break;
			}
			case 204:
			{
					
					// 204 adopts slots 2 to 5 of its 8 bytes as the new pass bytes with no check
					// and confirms with a "done" toast.
					if(msg.obj!=null){
					byte[] getPwNum=new byte[8];
					
					System.arraycopy(msg.obj, 0,getPwNum,0,getPwNum.length);
					
					
					pass1=getPwNum[2];
					pass2=getPwNum[3];
					pass3=getPwNum[4];
					pass4=getPwNum[5];
					
					showBlueToast("done");
					
					}
					
				break;
			}
			case 211:
				
				System.out.println("ggggggggggg");
				
				break;
			case 301:
			{
				vibe.vibrate(5);
				
				// Starts a QR scan through the SCAN intent action named here, with request code 0;
				// with no app to handle it, startActivityForResult throws
				// ActivityNotFoundException.
				Intent intent=new Intent("com.google.zxing.client.android.SCAN");
				intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
				startActivityForResult(intent, 0);
				
				break;
			}
			case 404:
			{
					
					if(msg.obj!=null){
						
					// Same handling as 203, but 9 bytes are copied from msg.obj, so a shorter
					// array throws here and nothing in this case catches it.
					byte[] getPwNum=new byte[9];
					
					System.arraycopy(msg.obj, 0,getPwNum,0,getPwNum.length);
					
					acceptPwFlag=false;
					
					// "XXXX" in place of the password means it was rejected
					if(getPwNum[2]==0x58&&getPwNum[3]==0x58&&getPwNum[4]==0x58&&getPwNum[5]==0x58){
						
						showBlueToast("Wrong Password");
						
						byte[] repwPacket=new byte[8];
						
						repwPacket[0]=2;
						repwPacket[1]=0x51;
						repwPacket[2]=pass1;
						repwPacket[3]=pass2;
						repwPacket[4]=pass3;
						repwPacket[5]=pass4;
						repwPacket[6]=0x31;
						repwPacket[7]=3;
						
						mySendMsg(repwPacket);
						
						doStopService();
						doStartService();
						btAdapter.disable();
						CheckTypesTask task1=new CheckTypesTask();
						task1.execute();
						
						dontBackClickFlag=false;
						break;
					}
					
					
					SystemClock.sleep(2000);
						
						pass1=getPwNum[2];
						pass2=getPwNum[3];
						pass3=getPwNum[4];
						pass4=getPwNum[5];
						
						System.out.println("비번수신");
						
						byte[] wkeupPw=new byte[8];
						
						wkeupPw[0]=2;
						wkeupPw[1]=0x46;
						wkeupPw[2]=getPwNum[2];
						wkeupPw[3]=getPwNum[3];
						wkeupPw[4]=getPwNum[4];
						wkeupPw[5]=getPwNum[5];
						wkeupPw[6]=0x31;
						wkeupPw[7]=3;
						
						SystemClock.sleep(1000);
						
						byte[] wkriPw=new byte[8];
						
						wkriPw[0]=2;
						wkriPw[1]=0x44;
						wkriPw[2]=getPwNum[2];
						wkriPw[3]=getPwNum[3];
						wkriPw[4]=getPwNum[4];
						wkriPw[5]=getPwNum[5];
						wkriPw[6]=0x31;
						wkriPw[7]=3;
						
						dontBackClickFlag=false;
					
					}
					
				break;
			}
			case 444:
			{
				// Resends the 0x44 frame with the current pass bytes; case 555 below does the same
				// with 0x46. These are the command bytes cases 203 and 404 place in wkriPw and
				// wkeupPw.
				byte[] makeRePacket=new byte[8];
				
				makeRePacket[0]=2;
				makeRePacket[1]=0x44;
				makeRePacket[2]=pass1;
				makeRePacket[3]=pass2;
				makeRePacket[4]=pass3;
				makeRePacket[5]=pass4;
				makeRePacket[6]=0x31;
				makeRePacket[7]=3;
				
				mySendMsg(makeRePacket);
				
				break;
			}
			case 555:
			{
				byte[] makeRePacket555=new byte[8];
				
				makeRePacket555[0]=2;
				makeRePacket555[1]=0x46;
				makeRePacket555[2]=pass1;
				makeRePacket555[3]=pass2;
				makeRePacket555[4]=pass3;
				makeRePacket555[5]=pass4;
				makeRePacket555[6]=0x31;
				makeRePacket555[7]=3;
				
				mySendMsg(makeRePacket555);
				
				break;
			}
			case 1001:
			{
				ProfileInfoVO obj=(ProfileInfoVO)msg.obj;
				
				break;
			}
			case 1002:
			{
				ProfileInfoVO profile=(ProfileInfoVO)msg.obj;
				
				// msg.obj must be a ProfileInfoVO, passed to helper.setStarRed here and to
				// helper.setStarGray in 1003; another type throws ClassCastException, which
				// nothing here catches.
				helper.setStarRed(profile);
				
				break;
			}
			case 1003:
			{
				ProfileInfoVO profile=(ProfileInfoVO)msg.obj;
				
				helper.setStarGray(profile);
				
				break;
			}
			case 123123:
			{
				byte[] test=new byte[1];
				
				System.arraycopy(msg.obj, 0,test,0,test.length);
				
				System.out.println("get:"+test[0]);
				
				break;
			}
				
			default:
				break;
			}
			// Handler's own handleMessage does nothing, so this call adds no behavior to the cases
			// above.
			super.handleMessage(msg);
		}
	}
	
	// Waits 3.3 s off the UI thread, then on the UI thread sends the 0x41 frame, the same one case
	// 202 answers with, using the pass bytes current at that moment. An interrupt only cuts the
	// wait short.
	private class WakeTypesTask extends AsyncTask<Void, Void, Void> {
		
		
		@Override 
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			try{
				
				Thread.sleep(3300);
				
			}catch(InterruptedException ex){
				
				ex.printStackTrace();
			}
			
			return null;
		}
		
		/**
		 * Runs on the UI thread, so the frame reads pass1 to pass4 as they stand when the wait
		 * ends, not when the task started.
		 */
		@Override 
		protected void onPostExecute(Void result) { 
			
			byte[] reWake=new byte[8];
			reWake[0]=2;
			reWake[1]=0x41;
			reWake[2]=pass1;
			reWake[3]=pass2;
			reWake[4]=pass3;
			reWake[5]=pass4;
			reWake[6]=0x31;
			reWake[7]=3;
			
			System.out.println("wake@!!!!!!!!!");
			
			mySendMsg(reWake);
			
			super.onPostExecute(result);
		}

		
	}
	
	// Brings Bluetooth back after a reset. The dialog field is built when the task is made, so the
	// task must be created on the UI thread, as each caller here does; onPreExecute blocks that
	// thread 100 ms, then shows the dialog, which cannot be cancelled.
	private class CheckTypesTask extends AsyncTask<Void, Void, Void> {
		 ProgressDialog asyncDialog = new ProgressDialog(MainActivity.this);
		 
			
			@Override
			protected void onPreExecute() {
				
				try {
		
					Thread.sleep(100);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				
				asyncDialog.setCancelable(false);
			    asyncDialog.setMessage("waitng");
			    
			    
			    asyncDialog.show();
			    super.onPreExecute();
			}


		 /**
		  * The loop has no pause between calls, and while the state never reaches STATE_ON the
		  * task and its dialog stay up.
		  */
		 @Override
		 protected Void doInBackground(Void... arg0) {

			 // keep asking until the adapter reports it is on
			 do {
				 btAdapter.enable();
			 } while (btAdapter.getState() != BluetoothAdapter.STATE_ON);
		
		 return null;
		 }


		 /**
		  * Dismisses the dialog on the UI thread once the adapter reports it is on.
		  */
		 @Override
		 protected void onPostExecute(Void result) {
			 asyncDialog.dismiss();
		 super.onPostExecute(result);
		 }
		 }


    // Runs on the Timer's thread and posts the clearing of mRefreshTimer to mActivityHandler, so
    // the field is changed on the UI thread.
    private class RefreshTimerTask extends TimerTask {
        public RefreshTimerTask() {
        }

        @Override
        public void run() {
            mActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshTimer = null;
                }
            });
        }
    }


    // First step of a password round: shows a waiting dialog, waits for the link, then sends the
    // password request with pass1 to pass4 and starts PassCheckTypesTask.
    private class PassTypesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog asyncDialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            asyncDialog.setCancelable(false);
            asyncDialog.setMessage("waiting");
            asyncDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Polls with no pause until the status line contains "connected" or equals exactly the
            // bt_state_error text that case 10 of ActivityHandler writes.
            do {
                btAdapter.enable();
            } while (!mTextStatus.getText().toString().contains("connected")
                    && !mTextStatus.getText().toString().equals(getString(R.string.bt_state_error)));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread, so the request goes out 2 s after the status shows
                // "connected" or that the link failed.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Decimal form of the usual frame: 2, 0x42, the pass bytes, 49 ('1') and 3.
            byte[] toPlc = {2, 66, pass1, pass2, pass3, pass4, 49, 3};
            mySendMsg(toPlc);
            System.out.println("비밀번호 요청");
            // acceptPwFlag is raised only after the request is sent, and PassCheckTypesTask starts
            // at once, so its 7 s window counts from the request.
            acceptPwFlag = true;
            PassCheckTypesTask mPassCheckTypesTask = new PassCheckTypesTask();
            mPassCheckTypesTask.execute();

            asyncDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    // Times out a password request: 100 ms on the UI thread, 7 s in the background, then a reset
    // if no reply has cleared acceptPwFlag.
    private class PassCheckTypesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // During this wait any reply is handled by case 203 or 404 on the UI thread, which
                // clears acceptPwFlag before onPostExecute reads it.
                Thread.sleep(7000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Password still not accepted after the wait: reset the connection
            if (acceptPwFlag) {

                // 81 is 0x51, 'Q', so this is the same frame as onDestroy's, followed by the usual
                // service restart and Bluetooth cycle.
                byte[] preLogin = {2, 81, pass1, pass2, pass3, pass4, 49, 3};
                mySendMsg(preLogin);
                doStopService();
                doStartService();
                btAdapter.disable();
                CheckTypesTask mCheckTypesTask = new CheckTypesTask();
                mCheckTypesTask.execute();
                dontBackClickFlag = false;
                showBlueToast("No response from the machine. please try again");
            }
            super.onPostExecute(result);
        }
    }

    // Asks HttpJson for a version flag off the UI thread; any answer other than "yes" or "no"
    // comes back as the string "null".
    public class VerAsyncTask extends AsyncTask<Object, Object, String> {
        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Object... params) {
            String verFlag = new HttpJson("getVersion").getVersion("getVersion");
            if (!verFlag.equals("yes") && !verFlag.equals("no") && !verFlag.equals(null)) {
                verFlag = "null";
            }
            return verFlag;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

}
