/*
 * Counts elapsed seconds on a dedicated HandlerThread and passes the running total to every
 * listener once a second. start lazily creates the thread and handler and posts the runnable. The
 * runnable increments secondsPast, notifies listeners on that background thread, then reposts
 * itself. destroy stops the loop, drops all listeners and quits the thread, so start afterwards
 * builds a fresh thread and listeners must be added again.
 */
package com.fenvinor.school.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

public class TickTok {

    private int secondsPast;
    private boolean run;
    private HandlerThread handlerThread;
    private Handler handler;
    private List<OnTickTokListener> onTickTokListeners;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A tick already queued when destroy runs sees run false and stops without reposting.
            if (!run) {
                return;
            }
            secondsPast++;

            // Local copies guard against destroy nulling the fields between the null check and
            // their use.
            List<OnTickTokListener> listeners = onTickTokListeners;
            if (listeners != null && listeners.size() > 0) {
                for (OnTickTokListener listener : listeners) {
                    listener.onTickTok(secondsPast);
                }
            }
            Handler currentHandler = handler;
            if (currentHandler != null) {
                currentHandler.postDelayed(this, 1 * 1000);
            }
        }
    };

    /**
     * Sets the starting count; the first tick then reports secondsPast + 1.
     */
    public TickTok(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    public TickTok() {
    }

    public int getSecondsPast() {
        return secondsPast;
    }

    public void setSecondsPast(int secondsPast) {
        this.secondsPast = secondsPast;
    }

    public void destroy() {
        run = false;
        if (onTickTokListeners != null) {
            onTickTokListeners.clear();
            onTickTokListeners = null;
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    public void start() {
        if (run) {
            return;
        }
        run = false;
        if (handlerThread == null) {
            handlerThread = new HandlerThread("TickTok");
            handlerThread.start();
        }
        if (handler == null) {
            handler = new Handler(handlerThread.getLooper());
        } else {
            handler.removeCallbacks(runnable);
        }
        run = true;
        // The first tick fires one second after start, not immediately.
        handler.postDelayed(runnable, 1 * 1000);
    }

    public void addOnTickTokListener(OnTickTokListener listener) {
        if (onTickTokListeners == null) {
            // Copy-on-write lets the tick loop iterate on the background thread while another
            // thread adds listeners.
            onTickTokListeners = new CopyOnWriteArrayList<>();
        }
        onTickTokListeners.add(listener);
    }

    public interface OnTickTokListener {
        void onTickTok(int secondsPast);
    }
}
