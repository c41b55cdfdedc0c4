/*
 * ImageView subclass whose setImageUrl only installs a click handler: a tap shows the launcher
 * icon and then calls the listener's onRefresh, so the caller can start the download.
 */
package com.ralrovo.network;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obvabex.zytransport.R;

/**
 * 网络链接图片控件（非wifi环境下会直接显示hintImage，用户单击可开启下载此图片的功能）
 */
public class NetWorkConnectImageView extends ImageView {
	
	public NetWorkConnectImageView(Context context) {
        super(context);
    }

    public NetWorkConnectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NetWorkConnectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	
    public void setImageUrl(final onRefreshImageListener listener){
    	setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setImageResource(R.drawable.ic_launcher);
				// The icon is set first, so an image the listener sets afterwards replaces it.
				listener.onRefresh();
			}
		});
    }
    
    public interface onRefreshImageListener{
    	public void onRefresh();
    }
}
