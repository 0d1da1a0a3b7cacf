package com.melrinix.machineTest;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import com.melrinix.machineTest.fragments.IFragmentListener;
import com.melrinix.machineTest.http.HttpJson;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({"NewApi","ClickableViewAccessibility", "SimpleDateFormat", "ResourceAsColor"})
public class MainActivity extends FragmentActivity implements IFragmentListener, OnChartValueSelectedListener {

    private ActivityHandler mActivityHandler;

    private boolean acceptPwFlag = false;
    private BluetoothAdapter bdapter;
    private byte pass1 = (byte)0x7a;
    private byte pass2;
    private byte pass3;
    private byte pass4;

    private TextView mTextStatus = null;
    private Timer mRefreshTimer = null;

    private class RefreshTimerTask extends TimerTask {
        public RefreshTimerTask() {
        }

        @Override
        public void run() {
            mActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Clears the reference on the handler's thread, not the timer thread.
                    mRefreshTimer = null;
                }
            });
        }
    }

    private class WakeTypesTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The wake frame is sent 3.3 s after execute(), from onPostExecute on the UI
                // thread.
                Thread.sleep(3300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // pass1 to pass4 fill positions 2 to 5; pass2 to pass4 stay 0 unless assigned
            // elsewhere.
            byte[] wake = {2, 65, pass1, pass2, pass3, pass4, 49, 3};
            System.out.println("wake@!!!!!!!!!");
            mySendMsg(wake);
            super.onPostExecute(result);
        }
    }

    private class CheckTypesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog asyncDialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            try {
                // onPreExecute runs on the UI thread, so this pause comes before the dialog
                // appears.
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
            // Keep asking the adapter to turn on until it reports STATE_ON
            do {
                bdapter.enable();
            } while (!(bdapter.getState() == BluetoothAdapter.STATE_ON));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            asyncDialog.dismiss();
            super.onPostExecute(result);
        }
    }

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
            do {
                bdapter.enable();
            } while (!mTextStatus.getText().toString().contains("connected"));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread, so the request goes out 2 s after the status shows
                // "connected".
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Same eight-byte layout as the wake frame; only the second byte differs (65 wake, 66
            // request, 81 in the reset path).
            byte[] toPlc = {2, 66, pass1, pass2, pass3, pass4, 49, 3};
            mySendMsg(toPlc);
            System.out.println("비밀번호 요청");
            // Set before the check task starts; the check below resets the connection only if this
            // is still true after its wait.
            acceptPwFlag = true;
            PassCheckTypesTask mPassCheckTypesTask = new PassCheckTypesTask();
            mPassCheckTypesTask.execute();

            asyncDialog.dismiss();
            super.onPostExecute(result);
        }
    }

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
                // Gives the machine 7 s to answer before the flag is checked.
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

                byte[] preLogin = {2, 81, pass1, pass2, pass3, pass4, 49, 3};
                mySendMsg(preLogin);
                // Order matters: the frame goes out before the service restarts, then the adapter
                // is turned off so the task below can turn it back on.
                doStopService();
                doStartService();
                bdapter.disable();
                CheckTypesTask mCheckTypesTask = new CheckTypesTask();
                mCheckTypesTask.execute();
                donBackClikcFlag = false;
                showToast3("No response from the machine. please try again");
            }
            super.onPostExecute(result);
        }
    }

    public class VerAsyncTask extends AsyncTask<Object, Object, String> {
        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Object... params) {
            String verFlag = new HttpJson("getVersion").getVerSion("getVersion");
            if (!verFlag.equals("yes") && !verFlag.equals("no") && !verFlag.equals(null)) {
                verFlag.equals("null");
            }
            return verFlag;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    private boolean donBackClikcFlag;

}
