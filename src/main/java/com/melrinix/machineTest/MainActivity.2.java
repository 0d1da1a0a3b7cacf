package com.melrinix.machineTest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.melrinix.machineTest.contents.ManagerDbHelper;
import com.melrinix.machineTest.fragments.IFragmentListener;
import com.melrinix.machineTest.service.BTCTemplateService;
import com.melrinix.machineTest.utils.AppSettings;
import com.melrinix.machineTest.utils.Logs;
import com.melrinix.machineTest.utils.RecycleUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.Timer;

@SuppressLint({"NewApi","ClickableViewAccessibility", "SimpleDateFormat","ResourceAsColor"}) public class MainActivity extends FragmentActivity implements IFragmentListener,OnChartValueSelectedListener{
    private ActivityHandler mActivityHandler;
	private BluetoothAdapter bdapter;
    private AnimationDrawable mAni;
    private ManagerDbHelper helper;
	private Context mContext;
	private BTCTemplateService mService;
	private TabHost tabHost;   
    private TabHost.TabSpec tabSpec1;
    private ImageView tabwidget01, tabwidget02,tabwidget04;
    private boolean donBackClikcFlag=false;
    private ImageView img;
    private Vibrator vibe;
    // pass2 to pass4 default to 0. All four are overwritten only by an accepted 4-character
    // password.
    private byte pass1=(byte)122,pass2,pass3,pass4;
    private String address;
	//Timer
	private Timer mRefreshTimer = null;
    private class CheckTypesTask extends AsyncTask<Void, Void, Void> /* 블루투스가 켜질 때까지 대기 */{
    	ProgressDialog asyncDialog = new ProgressDialog(
				MainActivity.this);

		@Override
		protected void onPreExecute() {
			// This runs on the UI thread, so the 100 ms sleep also holds up the screen.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The dialog cannot be dismissed by the user, so it stays up until doInBackground
			// returns.
			asyncDialog.setCancelable(false);
			asyncDialog.setMessage("waitng");
			asyncDialog.show();
			super.onPreExecute();
		}

			@Override
		    protected Void doInBackground(Void... arg0) {
				// Calls enable() again on every pass and spins without sleeping until the adapter
				// reports STATE_ON. This never ends if Bluetooth cannot be turned on.
				while(true){
					bdapter.enable();
					if(bdapter.getState()==BluetoothAdapter.STATE_ON){
						break;
					}
				}
		         return null;
		    }

			@Override
			protected void onPostExecute(Void result) {
				asyncDialog.dismiss();
				super.onPostExecute(result);
			}
		}

    public void showToast3(final String getToast){
    	// Posted to the UI thread, so this can be called from any thread.
    	runOnUiThread(new Runnable() {
    		
			@Override
			public void run() {
				  Toast toast = new Toast(mContext);
				  LinearLayout layout = new LinearLayout(mContext);
		    		 layout.setOrientation(LinearLayout.VERTICAL);
		    	    	layout.setBackgroundColor((Color.parseColor("#5ec6f0")));
		    	        layout.setPadding(10, 10, 10, 10);
		    	        TextView text = new TextView(mContext);
		    	        // The message is inserted into the HTML unescaped, so any markup in it is
		    	        // rendered.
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
	// Accepts anything Double.parseDouble accepts, such as "NaN", "1e3" or " 2 ". A null argument
	// throws NullPointerException, which is not caught here.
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

	private void tabSet() {
		tabwidget01 = new ImageView(this);
        tabwidget01.setImageResource(R.drawable.monitoring);
        tabwidget02 = new ImageView(this);  
        tabwidget02.setImageResource(R.drawable.profile_white);
        tabwidget04 = new ImageView(this);  
        tabwidget04.setImageResource(R.drawable.trans_white);
        
		// Tab호스트 설정
		tabHost = (TabHost) findViewById(R.id.tab_host);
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
			public void onTabChanged(String tabId) {
				
				// These tags must match the ones passed to newTabSpec in tabSet.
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
		// It is set to null after cancel so that later null checks treat the timer as gone.
		if(mRefreshTimer != null) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
		super.onStop();
	}
	/** Destroy **/
	public void onDestroy(){
		// The 8-byte packet is 0x02, 'Q', the four pass bytes, '1', 0x03. pass1 starts at 122 and
		// pass2 to pass4 at 0 until a 4-character password is accepted. It is sent before
		// finalizeActivity, which disables Bluetooth and may stop the service.
		byte[] makePacket = {02,(byte)'Q', pass1, pass2, pass3, pass4,(byte)'1',03};
		mySendMsg(makePacket);
		super.onDestroy();
		// helper is used after super.onDestroy(), so it must not be released by the superclass.
		helper.reSetNewProfileImg();
		helper.close();
		finalizeActivity();
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		finalizeActivity();
	}
	    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) /*Activity - 메뉴 버튼 이벤트*/{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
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
    
	
	@Override
	public void onBackPressed() {
		if(!donBackClikcFlag){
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
	@Override
	public void OnFragmentCallback(int msgType, int arg0, int arg1, String arg2, String arg3, Object arg4) {
		// 1 starts monitoring. 2 forwards arg2 as text to the remote side and is ignored when arg2
		// is null.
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
	public void mySendMsg(byte[] str){
		if(mService != null){
			mService.sendMessageBuffer(str);
		}
	}
	/*************************************************************************
	 * Function - Service
	 */
	private void doStartService() {
	  	Log.d("MainActivity", "# Activity - doStartService()");
	  	  	
	  	startService(new Intent(MainActivity.this, BTCTemplateService.class));
	  	bindService(new Intent(MainActivity.this, BTCTemplateService.class), mServiceConn, Context.BIND_AUTO_CREATE);
	}
	private void doStopService() {/* 서비스를 종료하고 연결을 해제한다. */
		// Any exception is swallowed, including a null mService or a service that was never bound.
		// The later steps are skipped once one step throws.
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
		Logs.d("MainActivity", "# Activity - initialize()");
		
	    // Check for BLUETOOTH
	    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) /* 블루투스 디바이스 지원여부검사  */ {
	        Toast.makeText(this, R.string.bt_ble_not_supported, Toast.LENGTH_SHORT).show();
	        // finish() does not return from this method, so setupService below still runs on
	        // devices without BLE.
	        finish();
	    }
	    // Needs mService to be bound already, otherwise it throws NullPointerException.
	    mService.setupService(mActivityHandler); /*BTCTemplateService 클래스의 setupService(핸들러)메소드를실행한다.*/

	    if(mRefreshTimer != null){
			mRefreshTimer.cancel();
		}
		   
	}
	/* 어플리케이션 종료 처리 */
	private void finalizeActivity() {
		try {  	
			bdapter.disable();
			Logs.d("MainActivity", "# Activity - finalizeActivity()");
			// The service is left running when the background-service setting is on.
			if(!AppSettings.getBgService()) /* 백그라운드 서비스 설정이 꺼져 있으면 서비스를 종료한다. */{
				doStopService();
			}
			
			RecycleUtils.recursiveRecycle(getWindow().getDecorView()); /* 뷰 자원을 정리해준다.*/
			System.gc(); /*gc 자원 회수*/
		} catch(Exception e) {}
	}
	/* 블루투스 디바이스 검색 , 발견가능여부 변경  */
	private void doScan(){
		
		Intent intent = new Intent(MainActivity.this, DeviceListActivity.class);
	    startActivityForResult(intent, 1); /* 블루투스 디바이스 연결하러가는 엑티비티*/
	}

	
	private void ensureDiscoverable() {
		if(mService.getBluetoothScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) /* 현재 발견 가능 모드가 아니면 */{
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE); /* 블루투스 발견 가능 상태 요청 */
			// Asks for 300 seconds of discoverability.
			intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300); 
			startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		/*이 메소드는 하위 Activity에서 전달인자(Intent)를 가지고 종료했을 때 동작하게 된다.*/
		Logs.d("MainActivity", "onActivityResult " + resultCode);
		// Code 1 is the device-list request from doScan. Code 2 is the Bluetooth enable request.
		switch(requestCode){
			case 1: /* 디바이스 선택 결과 */
				if (resultCode == Activity.RESULT_OK) {
			
					try{
						// Get the device MAC address
						address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
						
					    System.out.println("address: "+address);
					   // When address is null, the connection is skipped, but the password dialog
					   // below is also skipped.
					   if(address != null && mService != null){
							System.out.println("메인 커넥트");
							mService.connectDevice(address);
						}
					}catch(Exception e){
						
					}
					if(address!=null){
					    // Stays true while the password dialog is pending, so back presses do not
					    // open the close dialog on top of it. Both dialog buttons reset it to
					    // false.
					    donBackClikcFlag=true;
					    AlertDialog.Builder alert = new AlertDialog.Builder(this);

					    alert.setTitle("");

					    alert.setMessage("Please enter the password.");

					    alert.setCancelable(false);

					    // Set an EditText view to get user input 

					    final EditText input = new EditText(this);
					    
					    InputFilter[] filterArray = new InputFilter[1];
					       // Limits the entry to 4 characters, matching the four pass bytes.
					       filterArray[0] = new InputFilter.LengthFilter(4);
					    input.setFilters(filterArray);
					    
					    alert.setView(input);

					    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					    	
					    	
					    	PassTypesTask task = new PassTypesTask();
					    	task.execute();
					    	try{
					      String getStr=input.getText().toString();
					      byte[] getByte=stringToByte(getStr);
					      // Only a 4-character entry can reach this branch. Shorter ones come back
					      // as 3 bytes, and the length filter blocks longer ones.
					      if(getByte.length==4){
					    	  pass1=getByte[0];
					    	  pass2=getByte[1];
					    	  pass3=getByte[2];
					    	  pass4=getByte[3];
					    	  donBackClikcFlag=false;
					      }else{
					    	  showToast2("fail");
					    	  // Sends the close packet with whatever pass bytes are currently
					    	  // held. These are not the rejected entry, which was never stored.
					    	  byte[] makePacket = {02,(byte)'Q', pass1, pass2, pass3, pass4,(byte)'1',03};
					  		  mySendMsg(makePacket);
					    	  doStopService();
					    	  doStartService();
					    	  bdapter.disable();
					    	  // Turns Bluetooth back on after the disable above and blocks the
					    	  // screen until the adapter reports STATE_ON.
					    	  CheckTypesTask task1 = new CheckTypesTask();
					  		task1.execute();
					    	  donBackClikcFlag=false;
					      }
					    	}catch(Exception e){
					    	}
					  }
					});

					    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					    	
					    	// Cancel closes the device session, restarts the service and cycles
					    	// Bluetooth off and on.
					    	byte[] makePacket = {02,(byte)'Q', pass1, pass2, pass3, pass4,(byte)'1',03};
				  		    mySendMsg(makePacket);
					    	doStopService();
					    	doStartService();
					    	bdapter.disable();
					    	CheckTypesTask task = new CheckTypesTask();
					  		task.execute();
					    	donBackClikcFlag=false;
					    }
					  });
 
					    alert.show();
					}
				}
				break;
			case 2: /* 블루투스 활성화 요청 결과 */
				if (resultCode == Activity.RESULT_OK) {
					mService.setupBLE();
				}
				else {
					Logs.e("MainActivity", "BT is not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
	
	public void setAnimation(String mode){
		 img = (ImageView) findViewById(R.id.animationImage);

			// mAni is taken from the background before it is replaced below.
			mAni = (AnimationDrawable) img.getBackground();
		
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
			
			
			mAni.start();
		}
	// Writes each char as "0x" plus at least two upper-case hex digits, each followed by '#'. "AB"
	// becomes "0x41#0x42#". A char above 0xFF gives more digits, and index 1 in stringToByte then
	// holds its high byte.
	public static String stringToHex0x(String s) {
		  String result = "";
		  for (int i = 0; i < s.length(); i++) {
		       result += String.format("0x%02X#", (int) s.charAt(i));
		  }
		return result;
		}//stringToHex method End
	// Turns the typed password into bytes, one per character, taking index 1 of each "0xNN" piece.
	// "1234" becomes {0x31, 0x32, 0x33, 0x34}. Inputs of 1 to 3 characters are padded in front
	// with '0' (0x30) to exactly 3 bytes, so "7" becomes {0x30, 0x30, 0x37}. Lengths 0, 6 and
	// above 7 return null.
	public byte[] stringToByte(String getStr){
		  String strHex =stringToHex0x(getStr); //문자열을 Hex형식으로 변환을 한다.
		  String[] subStr = strHex.split("#"); //Hex형식으로 변환한 문자열을 "#"기준으로 나눈다.
		  
		  byte[] data = null;
		  if(getStr.length()==1){
		  data = new byte[3];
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
	// Reads the string two characters at a time, so an odd length would run past the end. For
	// "0x31" it gives two bytes: '0' and 'x' give (0 << 4) + (-1) = -1, which is 0xFF, because 'x'
	// is not a hex digit. '3' and '1' give 0x31. Callers therefore read index 1.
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

}
