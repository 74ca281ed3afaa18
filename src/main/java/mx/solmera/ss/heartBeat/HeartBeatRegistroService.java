/*
 * Records one heartbeat row. On start, a background thread builds a HeartBeat from the device data
 * string, inserts it through HeartBeatDao and stops the service. isRunning makes onStartCommand
 * start the thread at most once per service instance, since a Thread can't be started twice.
 */
package mx.solmera.ss.heartBeat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import mx.solmera.ss.InfoDevice;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.HeartBeat;
import mx.solmera.ss.dao.impl.HeartBeatDao;

public class HeartBeatRegistroService extends Service {
    private Thread backgroundThread;
    private Context context;
    private boolean isRunning;

    @Override
    public void onCreate() {
        this.context = this;
        this.isRunning = false;
        // Each service instance gets its own thread, so the instance created after stopSelf starts
        // a fresh one.
        this.backgroundThread = new Thread(myTask);
    }

    private final Runnable myTask = new Runnable() {
        public void run() {
            SessionBean instance = SessionBean.getInstance();
            Context context     = instance.getApplicationContext();

            HeartBeatDao heartBeatDao = new HeartBeatDao(context);
            HeartBeat heartBeat = new HeartBeat();

            heartBeat.setData(InfoDevice.DataStringFormatWeex());
            heartBeatDao.insert(heartBeat);

            Log.d("HeartBeatRegistroService", "Registro" );

            // Stopping from the worker ends this instance; the next broadcast creates a new one.
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        this.isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!this.isRunning) {
            this.isRunning = true;
            this.backgroundThread.start();
        }
        // START_STICKY asks the system to recreate the service if it is killed, and the new
        // instance builds its own thread.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
