/*
 * Hands each subclass the helper from getInstance and calls forceLoad on every start, so the
 * subclass's query runs on a worker thread each time.
 */
package com.cyviza.ZodiacSignsFunFacts.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.cyviza.ZodiacSignsFunFacts.database.ExternalDbOpenHelper;

/**
 * Base of the loaders that query the bundled database through the shared helper. Each start of
 * the loader runs its query again.
 */
public abstract class AbstractQueryLoader<D> extends AsyncTaskLoader<D> {

    /**
     * Set once in the constructor, so a loader keeps the helper that was current when it was
     * built, even if that helper is later dropped.
     */
    protected ExternalDbOpenHelper mDbHelper;

    public AbstractQueryLoader(Context context) {
        super(context);
        mDbHelper = ExternalDbOpenHelper.getInstance(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
