/*
 * Groups pictures into named folders and shows them in a two-column grid, eight at a time, with a
 * spinner to pick one folder or all of them. refreshData asks for storage permission and, once it
 * is granted, getAllData scans the device's MediaStore into galleryItemList and lists the folders
 * in the spinner. Picking an entry runs initRecyclerView, which flattens the chosen folders into
 * itemList and hands pages from getItem to an ItemAdapter that asks for more on scroll. Subclasses
 * fill galleryItemList themselves and reuse the same grid and paging, all of which read the shared
 * page counter.
 */
package com.valnovo.dragonballpuzzle.fragment;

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

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.adapter.ItemAdapter;
import com.valnovo.dragonballpuzzle.adapter.OnLoadMoreListener;
import com.valnovo.dragonballpuzzle.model.CategoryFile;
import com.valnovo.dragonballpuzzle.model.GalleryModel;
import com.valnovo.dragonballpuzzle.utils.StaticFunction;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryFragment extends Fragment {

    @BindView(R.id.spinner_folder)
    Spinner spinnerFolder;
    @BindView(R.id.recyclerview_item)
    RecyclerView recyclerViewItem;

    /**
     * Replaced on every initRecyclerView; the span lookup and the load-more callback read this
     * field, so they act on whichever adapter is current.
     */
    ItemAdapter adapter;
    List<GalleryModel> galleryItemList = new ArrayList<>();
    List<CategoryFile> itemList = new ArrayList<>();
    Context context;
    boolean boolean_folder;
    /**
     * The 1-based number of the page getItem returns next; initCategoryFiles and refreshData reset
     * it to 1.
     */
    private int page = 1;
    private int itemPerPage = 8;
    private int id = 0;
    String selectedFolder = "All";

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
        context = getActivity();
        refreshData();
        return view;
    }

    private void refreshData() {
        page = 1;
        // Dexter checks both permissions together. getAllData runs only when both are granted, and
        // a permanent denial of either opens the app-settings dialog instead.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            getAllData();

                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            StaticFunction.showSettingDialog(getActivity());
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing lets the system request proceed without first showing an
                        // explanation.
                        token.continuePermissionRequest();
                    }
                }).
                onSameThread()
                .check();
    }

    public void getAllData() {
        // The scan runs only on an empty list. When a subclass has already filled galleryItemList,
        // as CategoryFragment has after the server answers, this method just rebuilds the spinner
        // from those groups.
        if (galleryItemList.size() <= 0) {
            int int_position = 0;
            try {
                Uri uri;
                Cursor cursor;
                int column_index_data, column_index_folder_name;
                String absolutePathOfImage = null;

                uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                // Newest pictures come first by DATE_TAKEN, so each folder's paths keep that
                // order.
                cursor = context.getApplicationContext().getContentResolver().query(uri, projection, null,
                        null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {


                    absolutePathOfImage = cursor.getString(column_index_data);
                    boolean_folder = false;


                    // A linear search for an existing group with this row's folder name. For three
                    // pictures in Camera, Camera and Screenshots, the first row finds an empty
                    // list and adds index 0, the second matches index 0, and the third finds no
                    // match and adds index 1.
                    for (int i = 0; i < galleryItemList.size(); i++) {
                        String cursorFolderName;
                        try {
                            cursorFolderName = cursor.getString(column_index_folder_name);
                        } catch (Exception e) {
                            cursorFolderName = "";
                        }
                        // A null or empty folder name never matches, so each such picture gets a
                        // group of its own whose name is empty (a null name is stored as empty
                        // below).
                        if(cursorFolderName != null && !cursorFolderName.equals(""))
                        if (galleryItemList.get(i).getFolderPath().equals(cursorFolderName)) {
                            boolean_folder = true;
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }


                    if (boolean_folder) {

                        // The group's paths are copied into a new list with this path appended,
                        // then set back on the group.
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.addAll(galleryItemList.get(int_position).getImagePath());
                        al_path.add(absolutePathOfImage);
                        galleryItemList.get(int_position).setImagePath(al_path);

                    } else {
                        ArrayList<String> al_path = new ArrayList<>();
                        al_path.add(absolutePathOfImage);
                        GalleryModel obj_model = new GalleryModel();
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

        // The spinner gets "All" first, then every group with at least one picture, in list order.
        // For example, groups Camera, an empty-named one and Screenshots give four entries.
        List<String> folderList = new ArrayList<>();
        folderList.add("All");
        for (GalleryModel model : galleryItemList) {
            if (model.getImagePath().size() > 0) {
                folderList.add(model.getFolderPath());
            }
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, folderList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFolder.setAdapter(dataAdapter);
    }

    @OnItemSelected(R.id.spinner_folder)
    public void spinnerFolderItemSelected(Spinner spinner, int position) {
        // The chosen entry's text becomes selectedFolder, and the grid is rebuilt from page 1.
        String item = (String) spinner.getItemAtPosition(position);
        selectedFolder = item;
        initRecyclerView();
    }

    public void initRecyclerView() {
        // Rebuilding itemList first also resets page to 1, so the first getItem below returns
        // indices 0 to 7.
        initCategoryFiles();

        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

        // Configure the RecyclerView
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // item rows take one column, the loading row spans the whole width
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
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The loading row shows during a 500 ms delay. Then the next page replaces it item
                // by item, and setLoaded lets the adapter ask again.
                adapter.addLoadingItem();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Past the last picture, getItem returns an empty list, so the loading row
                        // is removed and nothing is added.
                        List<Object> nextItem = getItem();
                        adapter.removeLoadingItem();
                        for(Object obj : nextItem) {
                            adapter.addItem(obj);
                        }
                        adapter.setLoaded();
                    }
                }, 500);
            }
        });
        recyclerViewItem.setAdapter(adapter);
    }

    public void initCategoryFiles() {
        page = 1;
        itemList = new ArrayList<>();
        // For "All" in any letter case, every group's pictures are flattened in list order.
        // Otherwise only the first group whose name matches ignoring case is used, and the loop
        // stops there.
        for (GalleryModel item : galleryItemList) {
            if(selectedFolder.toLowerCase().equals("all")) {
                for(String imgPath : item.getImagePath()){
                    CategoryFile data = new CategoryFile();
                    data.setCategoryName(item.getFolderPath());
                    data.setUrl(imgPath);
                    itemList.add(data);
                }
            } else
            if(item.getFolderPath().toLowerCase().equals(selectedFolder.toLowerCase())){
                for(String imgPath : item.getImagePath()){
                    CategoryFile data = new CategoryFile();
                    data.setCategoryName(item.getFolderPath());
                    data.setUrl(imgPath);
                    itemList.add(data);
                }
                break;
            }
        }
    }

    private List<Object> getItem() {
        List<Object> result = new ArrayList<>();
        // Page n covers indices (n-1)*8 up to but not including n*8. With 12 pictures, page 1
        // gives 0 to 7, page 2 gives 8 to 11, and page 3 gives none.
        int from = (page - 1) * itemPerPage;
        int to = itemPerPage * page;
        for (int i = from; i < to; i++) {
            if (i < itemList.size())
                result.add(itemList.get(i));
        }
        // page advances even when the page came back short or empty.
        page ++;
        return result;
    }

}
