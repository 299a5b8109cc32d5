/*
 * A ContentObserver that, on every change notification, schedules the shared progress runnable on
 * the shared executor to run immediately and then every 2 seconds. Polling stops only when that
 * executor is shut down.
 */
package com.garvizo.updata;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 下载状态改变的ContentObserver
 */
public class DownloadChangeObserver extends ContentObserver {
    private Runnable progressRunnable;
    //线程池
    private ScheduledExecutorService scheduledExecutorService;

    public DownloadChangeObserver(Handler m_downLoadHandler, Runnable m_progressRunnable, ScheduledExecutorService m_scheduledExecutorService) {
        // The handler passed to super is where onChange calls are delivered.
        super(m_downLoadHandler);
        progressRunnable = m_progressRunnable;
        scheduledExecutorService = m_scheduledExecutorService;
    }

    @Override
    public void onChange(boolean selfChange) {
        // 使用定时器，每隔2秒更新一次下载进度
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
    }
}
