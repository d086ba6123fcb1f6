/*
 * Loads the picture named by the intent's url, cuts it into a grid of pieces and runs a
 * drag-and-drop game until every piece is on the board. Glide's callback stores the picture and
 * calls startGame, so picture is null until then, and every step that cuts or copies cells depends
 * on it. Each piece's tag holds its correct cell index; onLongClick sends the piece view through
 * the drag, and onDrag compares that tag with the cell under the drop point. finishGame reads
 * seconds after stopping the clock and records it as the time.
 */
package com.valnovo.dragonballpuzzle.activity;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnovo.dragonballpuzzle.R;
import com.valnovo.dragonballpuzzle.model.GameHistory;
import com.valnovo.dragonballpuzzle.model.Result;
import com.valnovo.dragonballpuzzle.service.ItemService;
import com.valnovo.dragonballpuzzle.utils.StaticFunction;
import com.valnovo.dragonballpuzzle.utils.StaticValue;
import com.valnovo.dragonballpuzzle.utils.TinyDB;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The puzzle: the picture is cut into level x level pieces, shuffled into the tray. A piece is
 * long-pressed and dragged onto the dish, where it stays only on its own cell; the last piece
 * saves the game to the history and opens FinishActivity.
 */
public class PuzzleActivity extends AppCompatActivity implements View.OnLongClickListener, View.OnDragListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.dish) ImageView dish;
    @BindView(R.id.img_preview) ImageView imgPreview;
    @BindView(R.id.ad_view) AdView adView;
    @BindView(R.id.layViewContainer) LinearLayout layViewContainer;
    @BindView(R.id.timeText) TextView timeText;
    @BindView(R.id.viewContainer) HorizontalScrollView viewContainer;
    @BindView(R.id.btn_favorite) ImageButton btnFavorite;
    @BindView(R.id.parent_layout) ConstraintLayout parentLayout;

    /**
     * Picture address from the intent; it also keys the favorites list, the server counters, the
     * history row and FinishActivity's extra.
     */
    String url;
    /**
     * Pieces per side, parsed from a stored string; parseInt throws on a non-number, and cell
     * divides by it, so it must be at least 1.
     */
    int level;
    /** The whole picture, and the dish's board: blank but for the pieces placed on it. */
    Bitmap picture, board;
    int seconds;
    final Handler handler = new Handler();
    /**
     * Adds a second, shows the total as minutes and seconds, and posts itself again a second
     * later, so it keeps running until its callbacks are removed. Minutes are not wrapped: 75
     * shows 01:15 and 3600 shows 60:00.
     */
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            PuzzleActivity.this.seconds++;
            PuzzleActivity.this.timeText.setText(String.format(Locale.US, "%02d:%02d",
                    PuzzleActivity.this.seconds / 60, PuzzleActivity.this.seconds % 60));
            PuzzleActivity.this.handler.postDelayed(this, 1000);
        }
    };
    /** The content server's answers are not shown; a failure is only logged. */
    final Callback<Result> serverCallback = new Callback<Result>() {
        @Override
        public void onResponse(Call<Result> call, Response<Result> response) {
        }

        @Override
        public void onFailure(Call<Result> call, Throwable t) {
            Log.e("PUZZLE_ACTIVITY", String.valueOf(t.getMessage()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);

        this.url = getIntent().getStringExtra("url");
        this.level = Integer.parseInt(TinyDB.getInstance(this).getString(StaticValue.SP_LEVEL));
        showFavorite();
        this.dish.setOnDragListener(this);
        this.adView.loadAd(new AdRequest.Builder().build());
        // Reported before the picture loads, without waiting for an answer.
        StaticFunction.getItemService().addViewCount(this.url, getPackageName()).enqueue(this.serverCallback);

        // The 720 by 720 target sets the requested size; startGame runs only once the bitmap
        // arrives.
        Glide.with(this).asBitmap().load(this.url).into(new SimpleTarget<Bitmap>(720, 720) {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                PuzzleActivity.this.picture = resource;
                PuzzleActivity.this.imgPreview.setImageBitmap(resource);
                startGame();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the self-posting tick so the handler no longer runs it after the activity is gone.
        this.handler.removeCallbacks(this.tick);
        super.onDestroy();
    }

    /** A blank board, a new shuffle of all pieces into the tray, and the clock from 00:00. */
    void startGame() {
        // A new ARGB_8888 bitmap starts fully transparent, and it matches the picture's size so
        // one cell rectangle fits both.
        this.board = Bitmap.createBitmap(this.picture.getWidth(), this.picture.getHeight(), Bitmap.Config.ARGB_8888);
        this.dish.setImageBitmap(this.board);
        this.layViewContainer.removeAllViews();
        List<ImageView> pieces = new ArrayList<>();
        for (int i = 0; i < this.level * this.level; i++) {
            Rect cell = cell(i);
            ImageView piece = new ImageView(this);
            piece.setImageBitmap(Bitmap.createBitmap(this.picture, cell.left, cell.top, cell.width(), cell.height()));
            // The tag is the piece's cell index from before the shuffle, and onDrag checks drops
            // against it.
            piece.setTag(i);
            piece.setOnLongClickListener(this);
            pieces.add(piece);
        }
        Collections.shuffle(pieces);
        // 80 dp in pixels; at density 2.0 a piece is 160 px square.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        for (ImageView piece : pieces) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            this.layViewContainer.addView(piece, params);
        }
        // Removing pending ticks first keeps a refresh from running two clocks at once; starting
        // at -1 makes the immediate run show 00:00.
        this.handler.removeCallbacks(this.tick);
        this.seconds = -1;
        this.tick.run();
    }

    /** Piece i's place in the picture, counting cells row by row from the top left. */
    Rect cell(int i) {
        // Integer division drops leftover pixels: 720 wide at level 7 gives 102-pixel columns
        // covering 714, so the last 6 pixel columns belong to no piece.
        int width = this.picture.getWidth() / this.level, height = this.picture.getHeight() / this.level;
        // Row-major index: at level 3, i = 5 gives column 2, row 1, so left = 480 and top = 240
        // for a 720-pixel picture.
        int left = (i % this.level) * width, top = (i / this.level) * height;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    public boolean onLongClick(View piece) {
        // The view itself goes as local state so onDrag can read its tag and remove it from the
        // tray.
        piece.startDrag(ClipData.newPlainText("piece", String.valueOf(piece.getTag())),
                new View.DragShadowBuilder(piece), piece, 0);
        return true;
    }

    /** A piece dropped on its own cell moves onto the board; dropped anywhere else it stays in the tray. */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Returning true for every other event, including the start of the drag, keeps the dish
        // receiving events until the drop.
        if (event.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        View piece = (View) event.getLocalState();
        // Drop coordinates scaled to a grid cell: on a 720-pixel dish at level 3, x = 500 gives
        // column 2. The min keeps a drop on the far edge inside the last column.
        int column = Math.min(this.level - 1, (int) (event.getX() * this.level / this.dish.getWidth()));
        int row = Math.min(this.level - 1, (int) (event.getY() * this.level / this.dish.getHeight()));
        if ((int) piece.getTag() != row * this.level + column) {
            // False reports the drop as refused; the piece was never removed, so it stays in the
            // tray.
            return false;
        }
        Rect cell = cell((int) piece.getTag());
        // Copies the same rectangle from the picture onto the board; invalidate redraws the dish
        // because the bitmap changed in place.
        new Canvas(this.board).drawBitmap(this.picture, cell, cell, null);
        this.dish.invalidate();
        this.layViewContainer.removeView(piece);
        // An empty tray means all level × level pieces are on the board.
        if (this.layViewContainer.getChildCount() == 0) {
            finishGame();
        }
        return true;
    }

    void finishGame() {
        // Stopping the clock first fixes seconds as the recorded time.
        this.handler.removeCallbacks(this.tick);
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The next id is the largest stored id plus one; max returns null on an empty
                // table, giving 1.
                Number lastId = realm.where(GameHistory.class).max("id");
                GameHistory history = new GameHistory();
                history.setId(lastId == null ? 1 : lastId.intValue() + 1);
                history.setTime(PuzzleActivity.this.seconds);
                history.setLevel(PuzzleActivity.this.level);
                history.setUrl(PuzzleActivity.this.url);
                history.setTgl(new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new Date()));
                realm.copyToRealm(history);
            }
        });
        Intent intent = new Intent(this, FinishActivity.class);
        intent.putExtra("url", this.url);
        intent.putExtra("time", this.seconds);
        startActivity(intent);
        // Closing the puzzle means going back from FinishActivity skips the solved board.
        finish();
    }

    @OnClick(R.id.btn_refresh)
    void btnRefreshClick() {
        if (this.picture != null) {
            startGame();
        }
    }

    @OnClick(R.id.btn_preview)
    void imgPreviewClick() {
        this.imgPreview.setVisibility(this.imgPreview.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Adds the picture to the favorites or takes it out, and tells the content server. */
    @OnClick(R.id.btn_favorite)
    void btnFavoriteClick() {
        TinyDB tinyDB = TinyDB.getInstance(this);
        ArrayList<String> favorites = tinyDB.getListString(StaticValue.FAVORITE_ITEM);
        ItemService service = StaticFunction.getItemService();
        // remove returns whether the url was there, which decides the toggle; only one occurrence
        // is taken out.
        if (favorites.remove(this.url)) {
            service.delFavoriteCount(this.url, getPackageName()).enqueue(this.serverCallback);
        } else {
            favorites.add(this.url);
            service.addFavoriteCount(this.url, getPackageName()).enqueue(this.serverCallback);
        }
        // The whole edited list is written back, then the icon is refreshed from storage.
        tinyDB.putListString(StaticValue.FAVORITE_ITEM, favorites);
        showFavorite();
    }

    void showFavorite() {
        boolean favorite = TinyDB.getInstance(this).getListString(StaticValue.FAVORITE_ITEM).contains(this.url);
        this.btnFavorite.setImageResource(favorite ? R.drawable.favorite_on : R.drawable.favorite_off);
    }
}
