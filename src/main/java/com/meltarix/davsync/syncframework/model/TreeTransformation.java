/*
 * An iterator of tree operations, consumed once as they are applied in order.
 * DelegatingTreeTransformation adapts any plain iterator of operations to this type.
 */
package com.meltarix.davsync.syncframework.model;

import java.util.Iterator;

/**
 * The operations on the children of a node of type {@code T}, in the order they are to be applied.
 */
public interface TreeTransformation<T> extends Iterator<TreeOperation<T>>
{
    /**
     * A {@link TreeTransformation} that iterates the operations of an {@link Iterator}.
     */
    final class DelegatingTreeTransformation<T> implements TreeTransformation<T>
    {
        private final Iterator<? extends TreeOperation<T>> delegate;


        public DelegatingTreeTransformation(Iterator<? extends TreeOperation<T>> delegate)
        {
            this.delegate = delegate;
        }


        @Override
        public boolean hasNext()
        {
            // Forwards straight to the delegate, so walking this also advances the delegate.
            return delegate.hasNext();
        }


        @Override
        public TreeOperation<T> next()
        {
            return delegate.next();
        }
    }
}
