package com.melrinix.machineTest;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinix.machineTest.contents.ManagerDbHelper;
import com.melrinix.machineTest.dialog.ErDialog;
import com.melrinix.machineTest.fragments.IFragmentListener;
import com.melrinix.machineTest.service.BTCTemplateService;
import com.melrinix.machineTest.utils.AppSettings;
import com.melrinix.machineTest.utils.MediaScanning;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

@SuppressLint({"NewApi", "ClickableViewAccessibility",
	"SimpleDateFormat", "ResourceAsColor" })
public class MainActivity extends FragmentActivity implements
		OnChartValueSelectedListener, IFragmentListener {

	// Turns the Bluetooth adapter on behind a progress dialog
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

		@Override
		protected Void doInBackground(Void... arg0) {
			// keep asking until the adapter reports it is on
			do {
				bdapter.enable();
			} while (bdapter.getState() != BluetoothAdapter.STATE_ON);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
		}
	}

	private static final String TAG = "MainActivity";

	private String userId = "empty";
	private int firmWareSendLang = 0;

	private boolean machineFlag = false;
	private boolean acceptPwFlag = false;
	private boolean ejectFlag = true;
	private boolean donBackClikcFlag;

	private ImageView img;
	private AnimationDrawable mAni;

	private int aniFlag = 0;
	private int bug1Num = 1;

	private SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	private int ding;
	private int ding2;
	private int ccnt = -1;
	private BTCTemplateService mService;
	private ActivityHandler mActivityHandler;
	private Context mContext;
	private BluetoothAdapter bdapter;

	private byte pass1 = 'z';
	private byte pass2;
	private byte pass3;
	private byte pass4;
	 
	private HashMap<Integer, byte[]> map = new HashMap<Integer, byte[]>();

	private ImageView aniErHeater, aniErBean, aniErMoter, aniErDrum,
			aniErEject, aniErTray, aniErFan;

	private ImageView imgErHeater, imgErBean, imgErMoter, imgErDrum,
			imgErEject, imgErTray, imgErFan;
	private boolean imgErHeaterFlag, imgErMoterFlag, imgErEjectFlag,
			imgErFanFlag;

	private ImageView mImageBT = null;
	private LinearLayout searchImg = null;
	private LinearLayout savePic = null;

	private TextView mTextStatus = null;

	private ImageView startBt = null;
	private ImageView newClear = null;
	private ImageView ejectBt = null;
	private ImageView changeup = null;
	private ImageView changedown = null;

	private Timer mRefreshTimer = null;

	private int num = 1;
	private String address;

	private Vibrator vibe;

	private LinearLayout container;
	private TabHost tabHost;

	private TextView proMode, pMode, erCode, txErHeater, txErBean, txErMoter,
			txErDrum, txErEject, txErTray, txErFan;
	private ManagerDbHelper helper;
	private TabSpec tabSpec1;
	private ImageView tabwidget01, tabwidget02, tabwidget04;
	
	private String modeTime;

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
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mActivityHandler = new ActivityHandler();
		AppSettings.initializeAppSettings(mContext);
		setContentView(R.layout.activity_main);
		this.vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		container = (LinearLayout) findViewById(R.id.container);

		mImageBT = (ImageView) findViewById(R.id.status_title);
		searchImg = (LinearLayout) findViewById(R.id.search);
		startBt = (ImageView) findViewById(R.id.start);
		newClear = (ImageView) findViewById(R.id.newclear);
		ejectBt = (ImageView) findViewById(R.id.ejectBt);
		changeup = (ImageView) findViewById(R.id.changeup);
		changedown = (ImageView) findViewById(R.id.changedown);
		savePic = (LinearLayout) findViewById(R.id.savePic);

		proMode = (TextView) findViewById(R.id.programMode);
		pMode = (TextView) findViewById(R.id.pMode);
		erCode = (TextView) findViewById(R.id.erCode);
		txErHeater = (TextView) findViewById(R.id.txErHeater);
		txErBean = (TextView) findViewById(R.id.txErBean);
		txErMoter = (TextView) findViewById(R.id.txErMoter);
		txErDrum = (TextView) findViewById(R.id.txErDrum);
		txErEject = (TextView) findViewById(R.id.txErEject);
		txErTray = (TextView) findViewById(R.id.txErTray);
		txErFan = (TextView) findViewById(R.id.txErFan);
		imgErHeater = (ImageView) findViewById(R.id.imgErHeater);
		imgErBean = (ImageView) findViewById(R.id.imgErBean);
		imgErMoter = (ImageView) findViewById(R.id.imgErMoter);
		imgErDrum = (ImageView) findViewById(R.id.imgErDrum);
		imgErEject = (ImageView) findViewById(R.id.imgErEject);
		imgErTray = (ImageView) findViewById(R.id.imgErTray);
		imgErFan = (ImageView) findViewById(R.id.imgErFan);

		aniErHeater = (ImageView) findViewById(R.id.aniErHeater);
		aniErBean = (ImageView) findViewById(R.id.aniErBean);
		aniErMoter = (ImageView) findViewById(R.id.aniErMoter);
		aniErDrum = (ImageView) findViewById(R.id.aniErDrum);
		aniErEject = (ImageView) findViewById(R.id.aniErEject);
		aniErTray = (ImageView) findViewById(R.id.aniErTray);
		aniErFan = (ImageView) findViewById(R.id.aniErFan);

		img = (ImageView) findViewById(R.id.animationImage);
		mAni = (AnimationDrawable) img.getBackground();


		bdapter = BluetoothAdapter.getDefaultAdapter();
		bdapter.enable();
		mImageBT.setImageDrawable(getResources().getDrawable(
				R.drawable.gray1));
		mTextStatus = (TextView) findViewById(R.id.status_text);
		mTextStatus.setText(getResources().getString(R.string.bt_state_init));

		helper = new ManagerDbHelper(mContext);
		helper.open();

		ding = pool.load(mContext, R.raw.warn_6, 1);
		ding2 = pool.load(mContext, R.raw.error, 1);

		searchImg.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				vibe.vibrate(10);
				TextView txtview = (TextView) findViewById(R.id.status_text);
				if (txtview.getText().toString().contains("connected")) {

					new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage(
									"Another device has already been  connected. Do you want to disconnect? ")

							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									 byte[] makePacket = { (byte)0x02, 0x51, pass1, pass2,pass3,pass4   ,'1', (byte)0x03 };
									 mySendMsg(makePacket);
									 doStopService();
									 doStartService();
									 bdapter.disable();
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

				if (startBt.getTag().equals("YES")) {
					byte[] resPc = { (byte)0x02, 0x47, pass1, pass2 ,pass3,pass4  ,'1', (byte)0x03 };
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
				if (ejectBt.getTag().equals("YES")) {
					byte[] resPc = { (byte)0x02, 0x5a, pass1, pass2 ,pass3,pass4   ,'1', (byte)0x03 };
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

		savePic.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				vibe.vibrate(5);
				try {
					String folder = "Test_Directory";
					SimpleDateFormat formatter = new SimpleDateFormat("");
					Date currentTime_1 = new Date();
					String dateString = formatter.format(currentTime_1);

					Environment.getExternalStorageDirectory();

					File dirs = new File(Environment.getExternalStorageDirectory(), folder);

					if (!dirs.exists()) {
						dirs.mkdirs();
						Log.d("CAMERA_TEST", "Directory Created");
					}
					container.buildDrawingCache();

					container.setDrawingCacheEnabled(true);
					Bitmap captureView = container.getDrawingCache();
					FileOutputStream fos;
					try {
						String save = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath() + "/DCIM/" + dateString +".png";

						fos = new FileOutputStream(save);
						captureView.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						container.setDrawingCacheEnabled(false);
						File file = new File(save);
						new MediaScanning(mContext, file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();

					}
					Toast.makeText(getApplicationContext(),
							dateString + "", Toast.LENGTH_LONG)
							.show();

				} catch (Exception e) {
					Log.e("Screen", "" + e.toString());
				}

				return false;
			}

		});

		imgErHeater.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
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

	public int cTof(int inputTemp) {

		return (int) Math.round((inputTemp * (9.0 / 5.0)) + 32.0);
	}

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

	public String calcul(int num) {
		int day = num / 86400;
		int hour = (num - ((day * 60 * 60) * 24)) / 3600;
		int minute = (num - ((day * 60 * 60) * 24) - hour * 3600) / 60;
		int second = num % 60;
		return minute + ":" + second;
	}
	public void showToast4(final String toast) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(MainActivity.this, toast, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	public void showToast2(final String getToast) {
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

}
