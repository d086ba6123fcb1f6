/*
 * Scans the device's images, groups them by folder, and shows the chosen folder's images in a
 * two-column grid that loads eight at a time. onCreateView binds the views and calls refreshData,
 * which asks for storage permissions and, once they are granted, calls getAllData to fill
 * galleryItemList and the folder spinner. Picking a spinner entry sets selectedFolder and calls
 * initRecyclerView. That call rebuilds itemList through initCategoryFiles and then pages through
 * it with getItem. initCategoryFiles must run before the first getItem because both share the page
 * counter, which initCategoryFiles resets.
 */
package com.valnovo.animalpuzzle.fragment;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.valnovo.animalpuzzle.R;
import com.valnovo.animalpuzzle.adapter.ItemAdapter;
import com.valnovo.animalpuzzle.adapter.OnLoadMoreListener;
import com.valnovo.animalpuzzle.model.CategoryFile;
import com.valnovo.animalpuzzle.model.GalleryModel;
import com.valnovo.animalpuzzle.utils.StaticFunction;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryFragment extends Fragment {
    /**
     * Replaced on every initRecyclerView call; the span lookup and the load-more callback read
     * whichever adapter is current.
     */
    ItemAdapter adapter;
    /**
     * Match flag for the folder search in getAllData; it is reset for each cursor row.
     */
    boolean boolean_folder;
    Context context;
    @BindView(R.id.spinner_folder)
    Spinner spinnerFolder;
    @BindView(R.id.recyclerview_item)
    RecyclerView recyclerViewItem;

    /**
     * One GalleryModel per folder name, holding that folder's image paths; filled by getAllData
     * only while it is empty.
     */
    List<GalleryModel> galleryItemList = new ArrayList<>();
    /**
     * Flat list for the selected folder that getItem pages through.
     */
    List<CategoryFile> itemList = new ArrayList<>();
    /**
     * 1-based number of the next page getItem returns; getItem advances it on every call.
     */
    private int page = 1;
    private int itemPerPage = 8;

    /**
     * Set from the "id" argument when arguments exist, otherwise stays 0.
     */
    private int id = 0;

    /**
     * "All" (compared case-insensitively) selects every folder.
     */
    String selectedFolder = "All";

    public MyGalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_gallery_main, container, false);
        // Binding must come before refreshData, because getAllData can run during the permission
        // check and sets the spinner's adapter.
        ButterKnife.bind(this, view);

        // Assigned before refreshData because getAllData uses it for the content query and the
        // spinner adapter.
        context = getActivity();
        refreshData();

        return view;
    }

    private void refreshData() {
        //check permission
        page = 1;
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Data loads only when both permissions are granted; a partial grant loads
                // nothing.
                if (report.areAllPermissionsGranted()) {
                    MyGalleryFragment.this.getAllData();
                }
                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    StaticFunction.showSettingDialog(MyGalleryFragment.this.getActivity());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system prompt without showing any rationale first.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Builds galleryItemList from MediaStore (newest first) and then rebuilds the spinner's
     * entries from it.
     */
    public void getAllData() {
        // A non-empty list skips the query, so a repeated call reuses the earlier scan, and images
        // added since then stay hidden.
        if (galleryItemList.size() <= 0) {
            int int_position = 0;
            try {
                Uri uri;
                Cursor cursor;
                int column_index_data, column_index_folder_name;

                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String absolutePathOfImage = null;
                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                // Sorting by DATE_TAKEN descending keeps each folder's paths newest first and puts
                // folders in the order of their newest image.
                cursor = context.getApplicationContext().getContentResolver().query(
                        uri, projection, null,
                        null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                // Any exception here or in the loop ends the scan; the outer catch logs it, and
                // the spinner is still built from whatever was gathered.
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                column_index_folder_name = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    absolutePathOfImage = cursor.getString(column_index_data);
                    boolean_folder = false;

                    String name = "";
                    // Linear search for an existing folder with this row's bucket name. For
                    // example, with rows Camera, Camera, Download: the first row finds an empty
                    // list and adds Camera, the second matches index 0 and appends, and the third
                    // adds Download.
                    for (int i = 0; i < galleryItemList.size(); i++) {
                        try {
                            name = cursor.getString(column_index_folder_name);
                        } catch (Exception e) {
                            name = "";
                        }
                        // A null or empty bucket name skips every comparison, so the image gets
                        // its own new folder entry whose name is "".
                        if (name == null || name.equals("")) {
                            continue;
                        }
                        if (galleryItemList.get(i).getFolderPath().equals(name)) {
                            boolean_folder = true;
                            // Only meaningful while boolean_folder is true; the append branch
                            // reads it.
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }
                    if (boolean_folder) {
                        // Copies the folder's current paths plus this image into a new list and
                        // stores it back.
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.addAll(galleryItemList.get(int_position).getImagePath());
                        al_path.add(absolutePathOfImage);
                        galleryItemList.get(int_position).setImagePath(al_path);
                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfImage);

                        GalleryModel obj_model = new GalleryModel();
                        // A null bucket name is stored as "", which keeps the later equals and
                        // toLowerCase calls off null.
                        obj_model.setFolderPath(cursor.isNull(column_index_folder_name) ? "" : cursor.getString(column_index_folder_name));
                        obj_model.setImagePath(al_path);

                        galleryItemList.add(obj_model);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<String> folderList = new ArrayList<>();
        // "All" is always the first entry, followed by each folder that has at least one path.
        folderList.add("All");
        for (GalleryModel model : galleryItemList) {
            if (model.getImagePath().size() > 0) {
                folderList.add(model.getFolderPath());
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, folderList);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerFolder.setAdapter(dataAdapter);
    }

    /**
     * ButterKnife calls this on spinner selection; the selected label decides which images
     * initRecyclerView shows.
     */
    @OnItemSelected(R.id.spinner_folder)
    public void spinnerFolderItemSelected(Spinner spinner, int position) {
        selectedFolder = (String) spinner.getItemAtPosition(position);
        initRecyclerView();
    }

    /**
     * Rebuilds itemList, then sets up a new 2-column grid and a new adapter that starts with the
     * first page.
     */
    public void initRecyclerView() {
        initCategoryFiles();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 0: regular item, 2: loading row spanning the full width
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 2:
                        return layoutManager.getSpanCount();
                }
                // Any view type other than 0 or 2 falls through to here.
                return -1;
            }
        });

        recyclerViewItem.setLayoutManager(layoutManager);
        recyclerViewItem.setItemAnimator(new DefaultItemAnimator());

        // The first call after initCategoryFiles returns items 0–7 and leaves page at 2. This
        // local list hides the field of the same name.
        List<Object> itemList = getItem();
        adapter = new ItemAdapter(itemList, recyclerViewItem, "MainFragment");
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.addLoadingItem();

                // Load more data after 500 ms
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Object> nextItem = getItem();
                        // The loading row is removed before appending, so the new items follow the
                        // last real item rather than the placeholder.
                        adapter.removeLoadingItem();

                        for (Object obj : nextItem) {
                            adapter.addItem(obj);
                        }

                        // Call this on LoadMore finished
                        adapter.setLoaded();
                    }
                }, 500);
            }
        });

        recyclerViewItem.setAdapter(adapter);
    }

    /**
     * Resets paging and flattens the matching folders into CategoryFile entries tagged with their
     * folder name. Matching ignores case, so "camera" selects "Camera". The break keeps only the
     * first matching folder, even when several share the name.
     */
    public void initCategoryFiles() {
        page = 1;
        itemList = new ArrayList<>();
        for (GalleryModel item : galleryItemList) {
            if (selectedFolder.toLowerCase().equals("all")) {
                for (String imgPath : item.getImagePath()) {
                    CategoryFile data = new CategoryFile();
                    data.setCategoryName(item.getFolderPath());
                    data.setUrl(imgPath);
                    itemList.add(data);
                }
            } else if (item.getFolderPath().toLowerCase().equals(selectedFolder.toLowerCase())) {
                for (String imgPath : item.getImagePath()) {
                    CategoryFile data = new CategoryFile();
                    data.setCategoryName(item.getFolderPath());
                    data.setUrl(imgPath);
                    itemList.add(data);
                }
                break;
            }
        }
    }

    /**
     * Returns page `page` as the slice [(page-1)*8, page*8) clipped to itemList. For example, page
     * 2 of 11 items gives indices 8–10. Past the end it returns an empty list, and page still
     * advances.
     */
    private List<Object> getItem() {
        List<Object> result = new ArrayList<>();
        int from = (page - 1) * itemPerPage;
        int to = (itemPerPage * page);
        for (int i = from; i < to; i++) {
            if (i < itemList.size()) {
                result.add(itemList.get(i));
            }
        }
        page++;
        return result;
    }
}
