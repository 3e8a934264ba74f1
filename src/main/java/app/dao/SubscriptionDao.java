package app.dao;

import androidx.paging.PagingSource;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.db.core.InsertIfMissingHelper;

/**
 * Subscription access as lists, paging sources and flows; types are raw, so callers cast the
 * elements.
 */
public abstract class SubscriptionDao extends InsertIfMissingHelper {

    public abstract List getAll();

    public abstract void deleteByIds(List ids);

    /**
     * A new PagingSource is needed after each invalidation; the old one cannot be reused.
     */
    public abstract PagingSource getPagingSource();

    public abstract PagingSource getFilteredPagingSource();

    public abstract Flow observeAll();

    /**
     * query filters the paged subscriptions by name.
     */
    public abstract PagingSource getPagingSourceByName(String query);

    /**
     * Emits again whenever the observed data changes.
     */
    public abstract Flow observeById(long id);

    /**
     * Suspend-style lookup completed through the continuation.
     */
    public abstract Object getByIdSuspend(long id, Continuation continuation);
}
