/*
 * Applies the result of an ISBN duplicate check to the order screen. On success it resets the
 * current order, shows the book info and table panels, shows the checked ISBN, empties the input,
 * then fills the title line from the first returned book and passes that book on. An empty result
 * clears the title and calls onBookLoaded with null. On failure it shows the message and plays the
 * error sound.
 */
package com.hw.android.order.activity;

import android.view.View;

import com.hw.android.order.R;
import com.hw.android.order.component.DialogHelper;
import com.hw.android.order.data.bean.Book;
import com.hw.android.order.data.bean.BookBean;
import com.hw.android.order.data.bean.ResultBean;
import com.hw.android.utils.ObjectUtils;
import com.hw.android.utils.ResultCallback;
import com.hw.android.utils.StringUtils;

final class IsbnCheckCallback implements ResultCallback {
	final OrderActivity activity;
	IsbnCheckCallback(OrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(final ResultBean bean){
		if(bean.isSuccess()){
            activity.order.reset();
			activity.findViewById(R.id.layoutBookInfo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.tableLayout).setVisibility(View.VISIBLE);
            activity.isbnView.setText(activity.currentIsbn);
            activity.isbnInput.setText("");
			Book[] books=((BookBean)bean).getBooks();
            activity.detailExpanded = true;
            activity.updateDetailView();
            if(ObjectUtils.isEmpty(books)){
                activity.bookTitle="";
                activity.titleView.setText("");
                activity.onBookLoaded(null);
            }else{
                activity.bookTitle=books[0].getTitle();
    			String summary=StringUtils.nullToEmpty(activity.bookTitle) + " / " + StringUtils.nullToEmpty(books[0].getAuthor());
    			// When the title and author are both null or empty, the summary is exactly " / ",
    			// and a blank line is shown instead.
    			if(summary.equals(" / ")){
    				activity.titleView.setText("");
    			}else{
    				activity.titleView.setText(summary);
    			}
    			// A book flagged as held in the library goes to onBookInLibrary with the detail
    			// panel still expanded; any other book collapses the panel before onBookLoaded.
    			if(books[0].isLib()){
    				activity.onBookInLibrary(books[0]);
    			}else{
                    activity.detailExpanded = false;
                    activity.updateDetailView();
                    activity.onBookLoaded(books[0]);
    			}
            }
		}else{
			// On failure the message is shown and the error sound played, so the next ISBN can be
			// scanned.
			DialogHelper.showAlertDialog(activity,"ISBN查重失败",bean.msg);
			activity.playErrorSound();
		}
	}
}
