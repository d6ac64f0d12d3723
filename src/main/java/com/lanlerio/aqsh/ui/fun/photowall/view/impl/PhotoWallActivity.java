/*
 * Shows the current watch's photos in a grid on top of LineListActivity's list screen, and adds a
 * button that sends the take-photo command to the watch. query supplies the list from the
 * photo-wall call, and bind fills each cell with the photo's time and an image fetched from the
 * server's download URL. getColumnCount sets both the grid's span and the PagedListView column
 * count, so the two always agree.
 */
package com.lanlerio.aqsh.ui.fun.photowall.view.impl;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.aqsh.helper.image.loader.ImageAdLoader;
import com.lanlerio.aqsh.ui.fun.contacts.LineListActivity;
import com.lanlerio.aqsh.view.PagedListView;
import com.lanlerio.digmakids2.R;
import com.lanlerio.securitysdk.response.PhotoWallResponse.Photo;

import java.util.List;

import app.base.net.cmd.CommandBuilder;
import app.server.api.ServerApi;
import rx.Observable;

/** The photos the watch took (route device/removeCamera), in a grid; the button has it take a new one. */
public class PhotoWallActivity extends LineListActivity<Photo> implements PagedListView {

    @Override
    protected void initViews() {
        super.initViews();
        // The span comes from getColumnCount, so changing the column count there changes the grid
        // as well.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getColumnCount()));
        button(R.string.photo_take, v -> command(CommandBuilder.buildPhotoCmd(device().did)));
    }

    @Override
    protected Observable<List<Photo>> query() {
        // execute() blocks, so it is wrapped in fromCallable and runs only when the Observable is
        // subscribed. An exception thrown inside the callable reaches the subscriber as an error,
        // not as an item.
        return Observable.fromCallable(() -> ServerApi.queryPhotoWall(device().did, 0).execute().body().data);
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_photo;
    }

    @Override
    protected void bind(BaseViewHolder holder, Photo item) {
        holder.setText(R.id.tv_name, item.time);
        ImageAdLoader.ImageAdRequest request = ImageAdLoader.getInstance().with(this);
        // The URL is built from the server base URL, the current watch's did and the photo's path,
        // so each photo is fetched from that watch's storage.
        request.load(ServerApi.buildDownloadUrl(ServerApi.getBaseUrl(), device().did, item.path));
        ImageAdLoader.ImageAdHeaders headers = ImageAdLoader.ImageAdHeaders.create();
        // ServerApi's cookie string goes out as a header on every image request.
        headers.addCookie(ServerApi.getCookieString());
        request.headers(headers);
        request.into(holder.getView(R.id.icon));
    }

    @Override
    public int getColumnCount() {
        return 3;
    }
}
