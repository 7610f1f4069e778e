/*
 * Shows a PDF fetched from the repository inside a PDFView, switching between progress, error and
 * content layouts through a ViewController. Three Long ids go from newInstance into the argument
 * Bundle and come back out through the private getters, which supply the repository call. onCreate
 * injects repository before onCreateViewInner runs. onCreateViewInner builds mViewController and
 * pdfView before it calls loadData, because doLoadData uses all three.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import pub.devrel.easypermissions.EasyPermissions;

public class OnlineRulezFragment extends BaseFragment {

    private static final String TAG = "OnlineRulezFragment";
    protected static final int WRITE = 222;

    @Inject
    protected SessionManager mSessionManager;

    ViewController mViewController;
    PDFView pdfView;

    @Inject
    protected Repository repository;

    private void doLoadData() {
        mViewController.showProgressWithCount();
        // The request runs on the io scheduler, but the result is handled on the main thread
        // because it touches pdfView and mViewController. Errors are logged through Ln and the
        // error layout replaces the progress view.
        disposables.add(repository.getConsentMedicalInterventions(getLpuId(), getPersonId(), getMedPersonalId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                    // The response body's byte stream goes straight into the PDFView, so no copy
                    // is written to disk on this path.
                    pdfView.fromStream(body.byteStream())
                            .load();
                    mViewController.showDefaultWithCount();
                }, throwable -> {
                    Ln.e(throwable);
                    mViewController.showErrorWithCount();
                }));
    }

    /**
     * Keys match those written by newInstance. Bundle.getLong returns 0 for a missing key, and
     * that 0 is boxed into the Long passed on to the repository.
     */
    private Long getLpuId() {
        return getArguments().getLong("ARG_ID1");
    }

    private Long getMedPersonalId() {
        return getArguments().getLong("ARG_ID3");
    }

    private Long getPersonId() {
        return getArguments().getLong("ARG_ID2");
    }

    /**
     * putLong takes a primitive long, so a null id here unboxes and throws NullPointerException
     * before the fragment is returned.
     */
    public static OnlineRulezFragment newInstance(Long id1, Long id2, Long id3) {
        OnlineRulezFragment fragmentForm = new OnlineRulezFragment();

        Bundle args = new Bundle();
        args.putLong("ARG_ID1", id1);
        args.putLong("ARG_ID2", id2);
        args.putLong("ARG_ID3", id3);
        fragmentForm.setArguments(args);
        return fragmentForm;
    }

    /**
     * Copies the body to a cache file in 4096-byte chunks until read returns -1. A 10000-byte body
     * is read as 4096, 4096 and 1808 bytes, and the log shows 4096, 8192 and 10000 downloaded. The
     * total in the log comes from contentLength, which OkHttp reports as -1 when the length is
     * unknown.
     */
    private File writeResponseBodyToDisk(ResponseBody body)
    {
        try
        {
            // The name is fixed, so each call overwrites the same file in the cache directory.
            File futureStudioIconFile = new File(getContext().getCacheDir() + File.separator + "Future Studio Icon.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try
            {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true)
                {
                    int read = inputStream.read(fileReader);
                    if (read == -1)
                    {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return futureStudioIconFile;
            }
            catch (IOException e)
            {
                // A read or write failure returns null. An IOException thrown while closing in the
                // finally block reaches the outer catch, which also returns null.
                return null;
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }

                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
        }
        catch (IOException e)
        {
            return null;
        }
    }

    /**
     * Called from onCreateViewInner, so each new view sends a new request.
     */
    protected void loadData() {
        doLoadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection happens here, before any view exists, so repository is set by the time
        // loadData runs.
        getComponent().inject(this);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_rulez, container, false);

        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutError = view.findViewById(R.id.layout_error);
        View layoutEmpty = view.findViewById(R.id.layout_empty);
        View mainView = view.findViewById(R.id.main_view);

        // The controller must exist before loadData, because doLoadData calls
        // showProgressWithCount first.
        mViewController = new ViewController(mainView, layoutProgress, layoutError, layoutEmpty);

        pdfView = (PDFView) view.findViewById(R.id.pdfView);

        loadData();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to EasyPermissions with the activity as the receiver of
        // its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

}
