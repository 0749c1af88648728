/*
 * A two-way outcome handler that the Tree methods call per server request: onCommit with the
 * child's id and new etag, or onFailure with the exception. OnCommit builds one from procedures.
 * When it gets only a commit procedure, a failure is thrown out of the Tree method that reported
 * it.
 */
package com.meltarix.davsync.syncframework.model;

import com.meltarix.davsync.syncframework.defaults.Throw;

import org.dmfs.jems.procedure.BiProcedure;
import org.dmfs.jems.procedure.Procedure;

/**
 * Learns the outcome of an operation on the server.
 */
public interface OnCommitCallback
{
    /**
     * The server took the operation.
     *
     * @param id
     *         the id of the child the operation applied to, as the server named it
     * @param etag
     *         the new version of the child, {@code null} if the server named none
     */
    void onCommit(Id<?> id, String etag);

    /**
     * The server refused the operation.
     */
    void onFailure(Exception exception);

    /**
     * An {@link OnCommitCallback} made of procedures.
     */
    final class OnCommit implements OnCommitCallback
    {
        private final BiProcedure<? super Id<?>, ? super String> onCommit;
        private final Procedure<? super Exception> onFailure;


        /**
         * A callback that fails the sync when the server refuses the operation.
         */
        public OnCommit(BiProcedure<? super Id<?>, ? super String> onCommit)
        {
            // Throw rethrows unchecked exceptions and wraps checked ones, so a refusal surfaces as
            // a RuntimeException.
            this(onCommit, new Throw());
        }


        public OnCommit(BiProcedure<? super Id<?>, ? super String> onCommit, Procedure<? super Exception> onFailure)
        {
            this.onCommit = onCommit;
            this.onFailure = onFailure;
        }


        @Override
        public void onCommit(Id<?> id, String etag)
        {
            // The etag may be null here; CalDavCalendar passes null after a delete.
            onCommit.process(id, etag);
        }


        @Override
        public void onFailure(Exception exception)
        {
            onFailure.process(exception);
        }
    }
}
