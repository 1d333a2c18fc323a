/*
 * Shows a fixed list of eight invoice rows whose download buttons all fetch the same invoice URL
 * and open the result as a PDF. A tap in onBindViewHolder starts a DownloadTask. Its
 * doInBackground runs on a worker thread: it creates a folder on external storage, creates an
 * empty target file and streams the URL into it through FileDownloader. Its onPostExecute then
 * runs on the main thread and either hands the file to openPdf or deletes it and shows a toast.
 * The adapter's context is shared by all of these steps.
 */
package app.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {


    /**
     * Used for string resources, the storage folder name, the FileProvider authority, starting the
     * viewer activity and showing toasts, so it must outlive any download still running.
     */
    Context context;


    public InvoiceAdapter(Context context) {
        this.context = context;

    }

    /**
     * The row count is a constant that does not depend on any data, so every row binds the same
     * way.
     */
    @Override
    public int getItemCount() {
        //count for recyclerview list
        return 8;
    }

    @Override
    public void onBindViewHolder(final InvoiceAdapter.InvoiceViewHolder holder, final int position) {
        // The bound position is not used, so every row downloads the same URL. The file name is
        // the app name, then the current time in milliseconds, then ".pdf". For example, app name
        // "Foo" at time 1234 gives "Foo1234.pdf", so repeated taps make distinct files.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        // execute passes the URL and file name to doInBackground as arg0[0] and arg0[1], in that
        // order.
        new DownloadTask().execute(AppConstants.invoiceUrl,context.getResources().getString(R.string.app_name)+System.currentTimeMillis()+".pdf");
            }
        });
    }


    @Override
    public InvoiceAdapter.InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
// Inflate the layout, initialize the View Holder
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_custom, parent, false);
        InvoiceViewHolder viewHolder = new InvoiceViewHolder(v);
        // The default font is set again each time a row view is created, not once per adapter.
        FontUtils.setDefaultFont(parent.getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        return viewHolder;
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the one view that onBindViewHolder uses later, to attach the download click
         * listener.
         */
        LinearLayout downloadButton;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            LinearLayout rl = (LinearLayout) itemView.findViewById(R.id.rl);
            TextView nameView = (TextView) itemView.findViewById(R.id.msg);
            TextView dateView=(TextView) itemView.findViewById(R.id.date);
            TextView remView=(TextView) itemView.findViewById(R.id.rem);
            TextView statusView=(TextView) itemView.findViewById(R.id.status);
             downloadButton=(LinearLayout)itemView.findViewById(R.id.download);
        }
    }

    /**
     * Called from onPostExecute on the main thread. If the file is missing it does nothing, with
     * no message.
     */
    private void openPdf(final File pdfFile) {


        if(pdfFile.exists())
        {


                Intent intent1 = new Intent(Intent.ACTION_VIEW);

                // The authority is the package name plus ".provider". FileProvider throws
                // IllegalArgumentException when no provider with that authority covers the file's
                // path.
                Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", pdfFile);
                intent1.setDataAndType(uri, "application/pdf");
                // The read grant lets the receiving viewer open the content URI without needing
                // its own storage permission.
                intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try
                {
                    context.startActivity(intent1);
                }
                catch (ActivityNotFoundException e)
                {

                    Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                }
        }
    }
    /**
     * Streams a URL's body into the given file in 1 MiB chunks. Despite its name, the directory
     * parameter is the target file itself. On an error it is printed and false is returned, leaving
     * whatever was already written.
     */
    public static class FileDownloader {
        /**
         * A 1,048,576-byte buffer, allocated on every call to downloadFile.
         */
        private static final int  MEGABYTE = 1024 * 1024;

        public static boolean downloadFile(String fileUrl, File directory) {
            try {
                URL url = new URL(fileUrl);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.connect();

                try (InputStream inputStream = urlConnection.getInputStream();
                     FileOutputStream fileOutputStream = new FileOutputStream(directory)) {
                int totalSize = urlConnection.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;
                // read returns -1 at end of stream, which ends the loop. A 0 would also end it.
                while((bufferLength = inputStream.read(buffer))>0 ){
                    fileOutputStream.write(buffer, 0, bufferLength);
                }
                } finally {
                    // Runs whether the copy finished or threw. A thrown IOException then reaches
                    // the outer catch, so downloadFile returns false.
                    urlConnection.disconnect();
                }
                return true;

            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }
    /**
     * doInBackground sets downloadedFile and downloaded on the worker thread. onPostExecute reads
     * them on the main thread only after that work has finished.
     */
    private class DownloadTask extends AsyncTask<String, Void, Void> {

        private File downloadedFile;
        private boolean downloaded;

        @Override
        protected Void doInBackground(String... arg0) {

            String downloadUrl = arg0[0];
            String fileName = arg0[1];
            // The path is the external storage root, then the app name, then "/Invoice/". mkdirs
            // creates any missing parent folders too.
            File folder=new File(Environment.getExternalStorageDirectory() + "/"+context.getResources().getString(R.string.app_name)+"/Invoice/");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            downloadedFile = new File(folder, fileName);

            try {
                // The empty file is created before downloading; a failed download removes it
                // again.
                downloadedFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // Becomes false on a malformed URL or any I/O error during connect or copy.
            downloaded = FileDownloader.downloadFile(downloadUrl, downloadedFile);

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // A failed download is removed and reported instead of being opened.
            if (downloaded) {
                openPdf(downloadedFile);
            } else {
                downloadedFile.delete();
                Toast.makeText(context, "Could not download the invoice", Toast.LENGTH_LONG).show();
            }
        }
    }
}
