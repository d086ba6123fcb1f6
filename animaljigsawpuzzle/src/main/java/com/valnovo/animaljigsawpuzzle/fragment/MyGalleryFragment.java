/*
 * Shows the images on the device's external storage as a two-column grid, one folder at a time,
 * picked from a spinner. After the storage permissions are granted, getAllData scans MediaStore
 * once, groups image paths into one GalleryModel per folder name in galleryItemList, and fills the
 * spinner with "All" plus every folder. Each spinner selection calls initRecyclerView, which
 * flattens the chosen folder into itemList and builds a fresh adapter. The adapter is then fed
 * eight items per page by getItem. The page counter and itemList are shared by initCategoryFiles,
 * getItem and the load-more callback, so they must be reset together before the first page is
 * read.
 */
package com.valnovo.animaljigsawpuzzle.fragment;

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

import com.valnovo.animaljigsawpuzzle.R;
import com.valnovo.animaljigsawpuzzle.adapter.ItemAdapter;
import com.valnovo.animaljigsawpuzzle.adapter.OnLoadMoreListener;
import com.valnovo.animaljigsawpuzzle.model.CategoryFile;
import com.valnovo.animaljigsawpuzzle.model.GalleryModel;
import com.valnovo.animaljigsawpuzzle.utils.StaticFunction;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryFragment extends Fragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public MyGalleryFragment(){}

    Context context;
    /**
     * Read from the "id" argument in onCreate; it stays 0 when the fragment gets no arguments.
     */
    private int id;

    @BindView(R.id.spinner_folder) Spinner spinnerFolder;
    @BindView(R.id.recyclerview_item) RecyclerView recyclerViewItem;
    ItemAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.id = getArguments().getInt("id");
        }
    }

    /**
     * galleryItemList holds one entry per folder and is filled only while empty; itemList is the
     * flat, filtered list that getItem pages through.
     */
    List<GalleryModel> galleryItemList = new ArrayList<>();
    List<CategoryFile> itemList = new ArrayList<>();
    /**
     * "All" is compared case-insensitively in initCategoryFiles and means every folder.
     */
    String selectedFolder = "All";
    /**
     * Reset for each cursor row; true once the row's folder name matches an existing entry, whose
     * index goes to int_position.
     */
    boolean boolean_folder;

    /**
     * page is the 1-based page getItem returns next; with 8 per page, page 1 covers indexes 0 to
     * 7.
     */
    private int page = 1;
    private int itemPerPage = 8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gallery_main, container, false);
        ButterKnife.bind(this, view);
        this.context = getActivity();

        // Data and spinner entries appear only through the permission callback, not directly here.
        refreshData();

        return view;
    }

    private void refreshData() {
        page = 1;
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        /* check if all permissions are granted */
                        if (report.areAllPermissionsGranted()) {
                            // Without every permission granted, getAllData never runs and the
                            // spinner stays empty.
                            getAllData();
                        }

                        /* check for permanent denial of any permission */
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // Once a permission is permanently denied the system prompt no longer
                            // appears, so the user is sent to a settings dialog instead.
                            StaticFunction.showSettingDialog(getActivity());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Queries MediaStore only while galleryItemList is empty, so later calls reuse the grouped
     * folders and only rebuild the spinner. Example: rows (a.jpg, Camera), (b.jpg, Download),
     * (c.jpg, Camera) give Camera [a, c] and Download [b], and a spinner of All, Camera, Download.
     */
    public void getAllData() {
        if (galleryItemList.size() <= 0) {
            int int_position = 0;
            try {
                Uri uri;
                Cursor cursor;
                int column_index_data, column_index_folder_name;
                String absolutePathOfImage;
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

                final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
                // Newest-first ordering sets both the order of images inside a folder and the
                // order folders are first seen, which the spinner follows.
                cursor = context.getApplicationContext().getContentResolver().query(uri, projection, null, null, orderBy+" DESC");

                // A missing column throws here and is caught by the outer catch, which leaves
                // galleryItemList with whatever was added before.
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                column_index_folder_name = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    absolutePathOfImage = cursor.getString(column_index_data);
                    boolean_folder = false;

                    // On the first row the list is empty, so this loop is skipped and
                    // boolean_folder stays false, which creates the first folder.
                    for (int i = 0; i < galleryItemList.size(); i++) {
                        String folderName;
                        try{
                            folderName = cursor.getString(column_index_folder_name);
                        }catch (Exception e){
                            folderName = "";
                        }

                        // A row with a null or empty folder name skips every comparison, so
                        // boolean_folder stays false and that image gets its own entry with an
                        // empty folder path.
                        if (folderName == null || folderName.equals(""))
                            continue;

                        if (galleryItemList.get(i).getFolderPath().equals(folderName)) {
                            boolean_folder = true;
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }


                    if (boolean_folder) {
                        // Copies the folder's current paths, appends the new one and stores the
                        // new list back on the model.
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.addAll(galleryItemList.get(int_position).getImagePath());
                        al_path.add(absolutePathOfImage);
                        galleryItemList.get(int_position).setImagePath(al_path);
                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfImage);
                        GalleryModel obj_model = new GalleryModel();
                        // A null folder name is stored as "" so later equals and toLowerCase calls
                        // on the folder path get a string.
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

        // Folder names for the spinner
        List<String> folder = new ArrayList<>();

        // "All" comes first, so spinner position 0 shows every image; a folder is listed only if
        // it holds at least one path.
        folder.add("All");
        for (GalleryModel model : galleryItemList) {
            if(model.getImagePath().size() > 0){
                folder.add(model.getFolderPath());
            }
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, folder);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnerFolder.setAdapter(dataAdapter);
    }

    @OnItemSelected(R.id.spinner_folder)
    public void spinnerFolderItemSelected(Spinner spinner, int position) {
        String item = (String) spinner.getItemAtPosition(position);
        selectedFolder = item;
        initRecyclerView();
    }

    /**
     * initCategoryFiles must run before getItem, because it resets page to 1 and replaces itemList
     * that getItem slices.
     */
    public void initRecyclerView(){
        initCategoryFiles();

        // Two columns; the span lookup below lets view type 2 fill the whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items take one column, the loading row spans the whole width
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 2:
                        return layoutManager.getSpanCount();
                    default:
                        return -1;
                }
            }
        });

        recyclerViewItem.setLayoutManager(layoutManager);
        recyclerViewItem.setItemAnimator(new DefaultItemAnimator());
        List<Object> itemList = getItem();

        adapter = new ItemAdapter(itemList, recyclerViewItem, "MainFragment");
        // When the list nears its end the adapter shows a loading row, then after 500 ms on this
        // thread's looper the row is removed and the next page is appended. Once itemList is used
        // up, getItem returns an empty list and nothing is added.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                adapter.addLoadingItem();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Object> nextItem = getItem();
                        adapter.removeLoadingItem();
                        for (Object obj : nextItem) {
                            adapter.addItem(obj);
                        }

                        // Lets the adapter fire onLoadMore again for the following page.
                        adapter.setLoaded();
                    }
                }, 500);
            }
        });

        recyclerViewItem.setAdapter(adapter);
    }

    /**
     * Turns the grouped folders into one CategoryFile per image, each tagged with its folder name.
     * With "all" every folder is kept in list order; otherwise only the first folder whose name
     * matches case-insensitively is copied, and the loop stops there.
     */
    public void initCategoryFiles(){
        page = 1;
        itemList = new ArrayList<>();
        CategoryFile data;
        for (GalleryModel item : galleryItemList) {
            if(selectedFolder.toLowerCase().equals("all")){
                for (String imgPath : item.getImagePath()) {
                    data = new CategoryFile();
                    data.setCategoryName(item.getFolderPath());
                    data.setUrl(imgPath);
                    itemList.add(data);
                }
            }
            else{
                if(item.getFolderPath().toLowerCase().equals(selectedFolder.toLowerCase())){
                    for (String imgPath : item.getImagePath()) {
                        data = new CategoryFile();
                        data.setCategoryName(item.getFolderPath());
                        data.setUrl(imgPath);
                        itemList.add(data);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the slice from (page - 1) * 8 up to page * 8, clipped to the list size, then moves
     * page on by one even when the slice is empty. Example: page 2 with 11 items gives from 8, to
     * 16, and returns indexes 8 to 10.
     */
    private List<Object> getItem() {
        List<Object> result = new ArrayList<>();

        int from = (page - 1) * itemPerPage;
        int to = (itemPerPage * page);

        for (int i = from; i < to; i++) {
            if (i < itemList.size())
                result.add(itemList.get(i));
        }

        page++;
        return result;
    }
}
