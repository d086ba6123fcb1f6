/*
 * Lists the device's images in a two-column grid, filtered by the folder chosen in a spinner, and
 * feeds them to the grid eight at a time. onCreateView binds the views and calls refreshData,
 * which asks for storage permissions through Dexter. Once both are granted, getAllData queries
 * MediaStore, groups image paths by bucket name into galleryItemList, and fills the spinner with
 * "All" plus each folder. Picking a spinner entry sets selectedFolder and rebuilds the grid.
 * initCategoryFiles flattens the matching groups into itemList, and getItem hands out consecutive
 * slices of it, advancing page on every call, both for the first page and for each load-more.
 */
package com.valnovo.animepuzzle.fragment;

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

import com.valnovo.animepuzzle.R;
import com.valnovo.animepuzzle.adapter.ItemAdapter;
import com.valnovo.animepuzzle.adapter.OnLoadMoreListener;
import com.valnovo.animepuzzle.model.CategoryFile;
import com.valnovo.animepuzzle.model.GalleryModel;
import com.valnovo.animepuzzle.utils.StaticFunction;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryFragment extends Fragment {
    /**
     * page is the 1-based number of the slice getItem will return next, and itemPerPage is the
     * slice size. id comes from the "id" argument and stays 0 when there are no arguments.
     */
    private int page = 1, itemPerPage = 8, id = 0;
    String selectedFolder = "All";
    /**
     * galleryItemList holds one group per bucket name, each with its image paths in query order
     * (most recently taken first). itemList is the flattened list for the selected folder.
     */
    List<GalleryModel> galleryItemList = new ArrayList<GalleryModel>();
    List<CategoryFile> itemList = new ArrayList<CategoryFile>();

    @BindView(R.id.spinner_folder)
    Spinner spinnerFolder;
    @BindView(R.id.recyclerview_item)
    RecyclerView recyclerViewItem;

    ItemAdapter adapter;
    Context context;
    /**
     * Reset for each cursor row; it ends true only when that row's bucket name matched an existing
     * group.
     */
    boolean boolean_folder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            id = getArguments().getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gallery_main, container, false);
        ButterKnife.bind(this, view);
        // context must be set before refreshData, because getAllData uses it both for the content
        // query and for the spinner adapter.
        context = getActivity();
        refreshData();
        return view;
    }

    private void refreshData(){
        page = 1;

        // Both permissions are requested in one call. The two checks in the listener are
        // independent, so a report can trigger loading, the settings dialog, neither, or both.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // check if all permissions are granted
                if (report.areAllPermissionsGranted()) {
                    getAllData();
                }

                // check for permanent denial of any permission
                if (report.isAnyPermissionPermanentlyDenied()) {
                    // permission is denied permanently, navigate user to app settings
                    StaticFunction.showSettingDialog(getActivity());
                }

            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Lets the request continue without showing any rationale first.
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    public void getAllData() {
        // The MediaStore query runs only while galleryItemList is empty. Later calls keep the
        // groups already built and only rebuild the spinner.
        if(galleryItemList.size() <= 0){
            int int_position = 0;
            try {
                String absolutePathOfImage = null;
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

                // Sorting by DATE_TAKEN descending puts each folder's newest image at the front of
                // its path list.
                final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
                Cursor cursor = context.getApplicationContext().getContentResolver()
                        .query(uri, projection, null, null, orderBy + " DESC");

                // getColumnIndexOrThrow throws if a column is absent. Any exception in this block
                // ends the scan and is only printed, keeping whatever groups were built so far.
                int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                int column_index_folder_name = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                while (cursor.moveToNext()) {
                    absolutePathOfImage = cursor.getString(column_index_data);
                    boolean_folder = false;

                    // look for an existing folder entry with the same bucket name
                    for (int i = 0; i < galleryItemList.size(); i++) {
                        String cursorFolderName = "";

                        try {
                            cursorFolderName = cursor.getString(column_index_folder_name);
                        } catch (Exception e) {
                            cursorFolderName = "";
                        }

                        if (cursorFolderName == null || cursorFolderName.equals("")) {
                            continue;
                        }

                        if (galleryItemList.get(i).getFolderPath()
                                .equals(cursorFolderName)) {
                            boolean_folder = true;
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }

                    if (boolean_folder) {
                        ArrayList<String> al_path = new ArrayList<String>();
                        // Copies the group's paths into a new list, appends this row, and sets the
                        // list back. For example, a group "Camera" holding [a, b] becomes [a, b,
                        // c] for row c.
                        al_path.addAll(galleryItemList.get(int_position).getImagePath());
                        al_path.add(absolutePathOfImage);
                        galleryItemList.get(int_position).setImagePath(al_path);

                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfImage);
                        GalleryModel obj_model = new GalleryModel();
                        // A null bucket name is stored as an empty string, so later equals and
                        // toLowerCase calls on the folder path get a non-null value.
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

        // "All" always sits at position 0. After it come the folders with at least one path, in
        // the order they were first seen in the cursor.
        List<String> folderList = new ArrayList<String>();
        folderList.add("All");

        for (GalleryModel galleryModel: galleryItemList) {
            if(galleryModel.getImagePath().size() > 0){
                folderList.add(galleryModel.getFolderPath());
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, folderList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerFolder.setAdapter(dataAdapter);
    }

    @OnItemSelected(R.id.spinner_folder)
    public void spinnerFolderItemSelected(Spinner spinner, int position){
        // Each selection replaces selectedFolder and builds a new adapter, so paging starts again
        // at page 1.
        String item = (String)spinner.getItemAtPosition(position);

        selectedFolder = item;
        initRecyclerView();
    }

    public void initRecyclerView(){
        // initCategoryFiles must run first: it resets page to 1 and rebuilds the itemList that
        // getItem slices.
        initCategoryFiles();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

        //change span size if view is loadmore
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two columns. Type 2, the loading row, spans both
                // columns.
                switch (adapter.getItemViewType(position)) {
                    case 0: return 1;
                    case 2: return layoutManager.getSpanCount(); // only for loading item
                    default: return -1;
                }
            }
        });

        //init recyclerview
        recyclerViewItem.setLayoutManager(layoutManager);
        recyclerViewItem.setItemAnimator(new DefaultItemAnimator());

        //first page of data for the adapter
        final List<Object> itemList = getItem();
        //create ItemAdapter
        adapter = new ItemAdapter(itemList, recyclerViewItem, "MainFragment");
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //show the loading item at the bottom
                adapter.addLoadingItem();

                // After 500 ms, the loading row is removed, up to eight more items are appended,
                // and setLoaded lets the adapter ask for more again. Once itemList is used up,
                // each run appends nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Object> nextItem = getItem();
                        //Remove loading item
                        adapter.removeLoadingItem();

                        for (Object item : nextItem) {
                            adapter.addItem(item);
                        }

                        adapter.setLoaded();
                    }
                }, 500);
            }
        });

        recyclerViewItem.setAdapter(adapter);
    }

    /**
     * With "All", matched case-insensitively, every path of every group is added in group order.
     * Otherwise only the first group whose folder name matches ignoring case is added, and the
     * loop stops there. Each CategoryFile carries its folder name and its path.
     */
    public void initCategoryFiles() {
        page = 1;
        itemList = new ArrayList<CategoryFile>();

        for (GalleryModel categoryModel : galleryItemList) {
            if (selectedFolder.toLowerCase().equals("all")) {
                for (String filePath : categoryModel.getImagePath()) {
                    CategoryFile data = new CategoryFile();
                    data.setCategoryName(categoryModel.getFolderPath());
                    data.setUrl(filePath);
                    itemList.add(data);
                }
            }else{
                if(categoryModel.getFolderPath().toLowerCase().equals(selectedFolder.toLowerCase())){
                    for (String filePath : categoryModel.getImagePath()) {
                        CategoryFile data = new CategoryFile();
                        data.setCategoryName(categoryModel.getFolderPath());
                        data.setUrl(filePath);
                        itemList.add(data);
                    }
                    break;
                }
            }
        }
    }

    //get data with pagination
    private List<Object> getItem() {
        List<Object> result = new ArrayList<>();
        // For page 2 at 8 per page, from is 8 and to is 16, giving indices 8 to 15. Indices at or
        // past itemList.size() are skipped, so the last slice may be short or empty.
        int from = (page - 1) * itemPerPage;
        int to = itemPerPage * page;
        for (int i = from; i < to; i++) {
            if (i < itemList.size()) {
                result.add(itemList.get(i));
            }
        }

        // page advances even when the slice came back empty.
        page += 1;
        return result;
    }
}
