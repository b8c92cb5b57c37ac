/*
 * Downloads an APK over HTTP on a background thread, shows its progress in a low-importance
 * notification, and then opens the system package installer on the saved file. startDownload
 * stores the URL and starts DownloadTask. DownloadTask calls showNotification first, so
 * notificationManager and notificationBuilder exist before updateProgress and removeNotification
 * use them. The task writes the response body to a fixed file name in the download directory and
 * pushes whole-percent progress through updateProgress. When it finishes, it clears the
 * notification and calls installApk, which rebuilds the same path; only 200 and 206 responses lead
 * to a download and install.
 */
package com.app.duolabox.i;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.app.duolabox.R;
import com.app.duolabox.k.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
    /**
     * Last percent shown. updateProgress reposts the notification only when a new value is above
     * it, so many buffer reads within the same percent cost no notify call.
     */
    private int progress = 0;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One id for every notify call, so each update replaces the same notification and cancel
     * removes it.
     */
    private int notificationId = 1000;

    /**
     * DownloadTask writes this name and installApk reads it, both under FileUtils.getDownloadDir,
     * so the two paths must stay in step.
     */
    private String apkFileName = "duolabox.apk";
    private String downloadUrl;
    Context context;

    public ApkDownloader(Context context) {
        this.context = context;
    }

    /**
     * 下载完成后自动消失
     */
    public void removeNotification() {
        // Deleting channel "1" also removes the notification posted to it, while below Android O
        // there are no channels, so the notification is cancelled by id. notificationManager is
        // only assigned in showNotification, so that must have run first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("1");
        } else {
            notificationManager.cancel(notificationId);
        }
    }

    public void startDownload(String url) {
        downloadUrl = url;
        // The blocking HttpURLConnection work runs off the calling thread, and the task reads
        // downloadUrl when it starts.
        new Thread(new DownloadTask()).start();
    }

    public void showNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels are required from Android O on. The builder below and removeNotification use
        // the same channel id "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(context, "1");
        notificationBuilder.setOngoing(false);
        // The bar starts at 0 of a maximum of 100 and is determinate, matching the whole-percent
        // scale that updateProgress posts.
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentText("0%")
                .setContentTitle("正在下载新版本，请稍后...")
                .setProgress(100, 0, false);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    void installApk() {
        File apkFile = new File(FileUtils.getDownloadDir(context), apkFileName);
        Log.d("DOWNLOAD", "apkFile=" + apkFile.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果是7.0以上的系统，使用FileProvider的方式
            Uri contentUri = FileProvider.getUriForFile(context, "com.app.duolabox.fileProvider", apkFile);
            // NEW_TASK is needed because context may not be an Activity. The read grant lets the
            // installer open the content Uri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            //7.0以下的系统，直接使用文件Uri
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Truncates to int and posts only when the percent rises. For example, with progress at 37, a
     * call with 37 does nothing, but a call with 38 updates both the text and the bar. The field
     * is always overwritten, so a lower value lowers the threshold.
     */
    public void updateProgress(long progress) {
        int percent = (int) progress;
        if (this.progress < percent) {
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100, percent, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        this.progress = percent;
    }


    private class DownloadTask implements Runnable {
        private int lastPercent = 0;

        @Override
        public void run() {
            try {
                // Runs first so the manager and builder fields are set before the progress and
                // removal calls below use them.
                showNotification();
                // 创建目标文件
                File file = new File(FileUtils.getDownloadDir(context) + "/" + apkFileName);

                // 创建HTTP连接
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                // Set request headers
                connection.setRequestProperty("Accept-Encoding", "identity");
                long downloadedLength = 0;

                // The stream below opens in append mode, so an earlier file is removed to start
                // from empty.
                if (file.exists()) {
                    file.delete(); // 如果文件存在，则删除
                }

                Log.d("DOWNLOAD", "downLoadUrl=" + downloadUrl);

                int code = connection.getResponseCode();
                Log.d("DOWNLOAD", "code=" + code);

                if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    // 获取文件长度
                    int contentLength = connection.getContentLength();
                    Log.d("DOWNLOAD", "contentLength=" + contentLength);

                    // downloadedLength is still 0 here, so totalLength equals the content length.
                    // If the server sends no length, getContentLength gives -1, and the loop then
                    // writes without updating progress.
                    int totalLength = (int) (downloadedLength + contentLength);
                    // 获取远程文件的 InputStream
                    InputStream is = connection.getInputStream();
                    Log.d("DOWNLOAD", "is=" + is);
                    FileOutputStream fos = new FileOutputStream(file, true);
                    // 定义缓冲区大小
                    byte[] buffer = new byte[1024];
                    int len;

                    // 读取远程文件内容并写入到本地文件
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        downloadedLength = downloadedLength + len;
                        if (totalLength > 0) {
                            // downloadedLength is a long and is multiplied before dividing, so
                            // integer math keeps precision. For example, 512000 of 2048000 bytes
                            // gives 51200000 / 2048000 = 25.
                            lastPercent = (int) ((downloadedLength * 100) / totalLength);
                            updateProgress(lastPercent);
                        }
                    }
                    fos.close();
                    is.close();

                    // Clears the notification before handing the file to the installer.
                    removeNotification();
                    // 下载完成后自动安装
                    installApk();
                }

            } catch (IOException e) {
                // Only the stack trace is printed on failure, and installApk is not reached.
                e.printStackTrace();
                // 处理下载过程中的异常
            }
        }
    }
}
