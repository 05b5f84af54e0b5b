/*
 * Shows a top-anchored search box and lists the CommLockInfo entries that match what is typed.
 * Each text change asks LockSearchPresenter to search, and its callback pushes the returned list
 * straight into LockSearchAdapter; an empty box clears the list without calling the presenter.
 * Although the dialog implements LockSearchView, showResults and setLoading leave the list
 * untouched, so results arrive only through that callback. The back button dismisses the dialog,
 * the soft keyboard is requested, and the background dims fully.
 */
package com.ralbelio.cleanmasternew.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.applock.adapter.LockSearchAdapter;
import com.ralbelio.cleanmasternew.applock.mvp.view.LockSearchView;
import com.ralbelio.cleanmasternew.applock.mvp.presenter.LockSearchPresenter;
import com.ralbelio.cleanmasternew.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchLockDialog extends BaseDialog implements LockSearchView {

    private Context context;

    public SearchLockDialog(Context context) {
        super(context);
        this.context = context;
    }

    private RecyclerView resultList;
    private EditText searchInput;
    private LockSearchAdapter adapter;
    private LockSearchPresenter presenter;
    private ImageView backButton;

    private void onBackClick(View view) {
        dismiss();
    }

    @Override
    protected void initViews() {
        // The presenter gets this dialog as its view along with the context; it is created before
        // the views are looked up.
        presenter = new LockSearchPresenter(this, context);
        resultList = findViewById(R.id.recycler_view);
        searchInput = findViewById(R.id.edit_search);
        backButton = findViewById(R.id.btn_back);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LockSearchAdapter(context);
        resultList.setAdapter(adapter);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box swaps in a fresh empty list at once, so old results vanish even
                // though no search runs.
                if (s.length() == 0) {
                    adapter.setData(new ArrayList<>());
                } else {
                    // Each change starts a new search on the whole current text: typing "ca"
                    // searches "c" and then "ca". The lambda passes whatever list the presenter
                    // returns on to the adapter.
                    presenter.search(s.toString(), list -> {
                        updateResults(list);
                    });
                }
            }

            private void updateResults(List<CommLockInfo> list) {
                adapter.setData(list);
            }
        });
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the top of the screen, and the next line asks for the soft
        // keyboard to be shown whenever the window takes input focus.
        getWindow().getAttributes().gravity = Gravity.TOP;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lock_search;
    }

    @Override
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected float getDimAmount() {
        // 1.0 dims what lies behind the dialog completely, whereas LockTimeDialog uses 0.9.
        return 1.0f;
    }

    @Override
    public void showResults(List<CommLockInfo> results) {

    }

    @Override
    public void setLoading(boolean loading) {

    }
}
