/*
 * Shows a PDF fetched from the repository for a person id and an evnXml id passed as fragment
 * arguments, and lets the user save that PDF to the public Downloads folder from the options menu.
 * Once the view is built, doLoadData reads the response body into two in-memory copies. One copy
 * goes to the PDFView and the other is kept in inputStream for later saves. The save menu item
 * goes through saveFile, which checks storage permissions by API level and either calls doSaveData
 * at once or requests them, with the answer arriving in onRequestPermissionsResult under request
 * code 222.
 */
package com.zaltalor.kvrachu.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.manager.Repository;
import com.zaltalor.kvrachu.manager.SessionManager;
import com.zaltalor.kvrachu.ui.impl.ProgressStep;
import com.zaltalor.kvrachu.ui.tool.ViewController;
import com.zaltalor.kvrachu.util.Ln;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ProtocolViewFragment extends BaseFragment implements ProgressStep {

    private static final String TAG = "ProtocolViewFragment";

    /**
     * The four argument keys are written only by newInstance and read only by the private getters:
     * ARG_ID1 holds the person id, ARG_ID2 the evnXml id, ARG_ID3 the date string and ARG_ID4 the
     * personFio string.
     */
    private static final String ARG_ID1 = "ARG_ID1";
    private static final String ARG_ID2 = "ARG_ID2";
    private static final String ARG_ID3 = "ARG_ID3";
    private static final String ARG_ID4 = "ARG_ID4";

    PDFView pdfView;
    ViewController mViewController;
    /**
     * Second in-memory copy of the last loaded PDF, set by doLoadData and read by doSaveData; it
     * stays null until a load succeeds, and doSaveData treats null as nothing to save.
     */
    InputStream inputStream;

    @Inject
    protected Repository repository;

    @Inject
    protected SessionManager mSessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        // Injection has to happen here, before onCreateViewInner, because building the view calls
        // loadData right away and that uses repository.
        getComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.protocol_view_menu, menu);
    }

    @Override
    public View onCreateViewInner(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_protocol_view, container, false);

        View progressLayout = rootView.findViewById(R.id.layout_progress);
        View errorLayout = rootView.findViewById(R.id.layout_error);
        View emptyLayout = rootView.findViewById(R.id.layout_empty);
        View mainLayout = rootView.findViewById(R.id.main_view);

        // The controller is built before loadData runs, since doLoadData switches it to the
        // progress state first.
        mViewController = new ViewController(mainLayout, progressLayout, errorLayout, emptyLayout);
        pdfView = (PDFView)rootView.findViewById(R.id.pdfView);

        loadData();

        setActionBarTitle("Протокол осмотра врача от " + getDate());

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                saveFile();
                break;

            default:
                break;
        }

        // Returns true for every item, including ids other than save, so every menu event counts
        // as handled here.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());

        // 222 is the same code saveFile passes to requestPermissions, so only the save request is
        // handled here; only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE
        // because it is listed first.
        if (requestCode == 222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doSaveData();

            } else {
                Toast.makeText(requireContext(), "Вы запретили разрешение на сохранение файлов на вашем устройстве, протокол осмотра не будет сохранен." +
                        " Включить разрешение возможно в разделе настроек на вашем устройстве", Toast.LENGTH_LONG).show();
            }
        }
    }

    @AfterPermissionGranted(222)
    private void saveFile() {
        int permissionCode = 222;

        // From API 33 (TIRAMISU) the save goes ahead without asking for storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            doSaveData();

        } else {
            // Below API 23 this array stays empty. API 23 to 32 name the storage permissions.
            String[] permissions = new String[] {};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissions = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            }

            // If every listed permission is already held the file is written now; otherwise the
            // user's answer comes back through onRequestPermissionsResult with code 222.
            if (EasyPermissions.hasPermissions(requireContext(), permissions)) {
                doSaveData();

            } else {
                EasyPermissions.requestPermissions(this, "Разрешите доступ на сохранение файла протокола осмотра врача",
                        permissionCode, permissions);
            }
        }
    }

    @Override
    public Integer getStep() {
        return 2;
    }

    protected void loadData() {
        doLoadData();
    }

    private void doLoadData() {
        mViewController.showProgressWithCount();

        Long personId = getPersonId();
        Long evnXmlId = getEvnXmlId();

        // The request runs on the io scheduler and both callbacks run on the main thread, so the
        // views and the inputStream field are only touched from the main thread.
        Disposable disposable = repository.evnDoc(personId, evnXmlId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pdf -> {
                    // The body can be read only once, so each chunk of up to 1024 bytes goes into
                    // both buffers; read returns -1 at the end, e.g. a 2500-byte body may arrive
                    // as 1024, 1024 and 452 bytes before the loop stops.
                    InputStream input = pdf.byteStream();
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    ByteArrayOutputStream output2 = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int read;

                    while ((read = input.read(buffer)) > -1) {
                        output.write(buffer, 0, read);
                        output2.write(buffer, 0, read);
                    }

                    output.flush();
                    output2.flush();

                    // This copy is kept for doSaveData; a ByteArrayInputStream can be reset to its
                    // start, which lets every save copy the whole PDF.
                    inputStream = new ByteArrayInputStream(output.toByteArray());

                    ByteArrayInputStream is2 = new ByteArrayInputStream(output2.toByteArray());

                    output.close();
                    output2.close();
                    input.close();

                    // The viewer consumes the other copy, so the viewer and the saved stream never
                    // share a read position.
                    pdfView.fromStream(is2).load();

                    mViewController.showDefaultWithCount();

                }, throwable -> {
                    Ln.e(throwable);
                    // A failure in the request or while reading the body ends here and shows the
                    // error layout instead of the PDF.
                    mViewController.showErrorWithCount();
                });

        disposables.add(disposable);
    }

    /**
     * Copies inputStream into Downloads/Кврачу. The stream is reset before each copy, and the field
     * is not refilled here.
     */
    private void doSaveData() {
        try {
            // Null means no load has succeeded yet, for example while still loading or after a
            // failed request.
            if (inputStream == null) {
                Toast.makeText(requireContext(), "Не удалось сохранить протокол осмотра врача.", Toast.LENGTH_LONG).show();
                return;
            }

            InputStream input = null;
            OutputStream output = null;
            File saveFile = null;

            try {
                File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File saveFolder = new File(downloadsFolder, "Кврачу");
                // The result of mkdir is not checked; when the folder already exists it returns
                // false and saving carries on.
                saveFolder.mkdir();

                // Spaces in personFio and dots in the date become underscores, e.g. personFio "A
                // B" and date "1.2" end the name with "_A_B_1_2.pdf".
                final String fileName = "протокола_осмотра_врача_от_" + getPersonFio().replace(" ", "_") + "_"
                            + getDate().replace(".", "_") + ".pdf";

                saveFile = new File(saveFolder, fileName);

                // An existing file with this name is never overwritten; the method returns before
                // any stream is opened, so the finally block has nothing to close.
                if (saveFile.exists()) {
                    Toast.makeText(requireContext(), "Файл " + fileName + " уже существует в папке \"Загрузки\"", Toast.LENGTH_LONG).show();
                    return;
                }

                input = inputStream;
                // Rewinds the shared stream to its start, so a later save, or a retry after a
                // failed one, copies every byte again.
                input.reset();
                output = new FileOutputStream(saveFile);

                byte[] buffer = new byte[1024];
                int read;
                long size = 0;

                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);

                    size += read;

                    Log.d(TAG, "file download: " + size);
                }

                output.flush();

                // Asks the media scanner to index the new file as application/pdf so apps browsing
                // Downloads can see it; the callback only logs the path and URI.
                MediaScannerConnection.scanFile(getActivity(), new String[] { saveFolder.toString() + "/" + fileName },
                        new String[] { "application/pdf" },
                        (path, uri) -> Log.d("MediaScannerConnection", path + " " + (uri != null ? uri.toString() : "")));

                Toast.makeText(requireContext(), "Протокол осмотра врача успешно сохранен в папке \"Загрузки\"", Toast.LENGTH_LONG).show();

            } catch (IOException e) {
                e.printStackTrace();
                // output is non-null only after FileOutputStream has opened the file, so a partly
                // written file is deleted, while a failure before that point leaves nothing to
                // remove.
                if (output != null) {
                    saveFile.delete();
                }
                Toast.makeText(requireContext(), "Не удалось сохранить протокол осмотра врача.", Toast.LENGTH_LONG).show();

            } finally {
                // Closing a ByteArrayInputStream has no effect, so the inputStream field stays
                // readable for later saves.
                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.close();
                }
            }

        } catch (IOException e) {}
    }

    private Long getPersonId() {
        // getLong returns 0 when the key is missing, and the result is boxed into a Long.
        return getArguments().getLong(ARG_ID1);
    }

    private Long getEvnXmlId() {
        return getArguments().getLong(ARG_ID2);
    }

    private String getDate() {
        return getArguments().getString(ARG_ID3);
    }

    private String getPersonFio() {
        return getArguments().getString(ARG_ID4);
    }

    /**
     * All four values go into the arguments bundle, so they survive fragment re-creation; personId
     * and evnXmlId are unboxed when passed to putLong.
     */
    public static ProtocolViewFragment newInstance(Long personId, String personFio, Long evnXmlId, String date) {
        ProtocolViewFragment fragment = new ProtocolViewFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_ID1, personId);
        args.putLong(ARG_ID2, evnXmlId);
        args.putString(ARG_ID3, date);
        args.putString(ARG_ID4, personFio);

        fragment.setArguments(args);

        return fragment;
    }

}
