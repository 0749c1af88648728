/*
 * Builds an HTTP product token naming this app with a fixed version, plus a comment that combines
 * the given flavor with "release". Both appendTo and toString delegate to a CommentedProduct built
 * once in the constructor.
 */
package com.meltarix.davsync.davclient.okhttp;

import android.text.TextUtils;

import org.dmfs.httpessentials.types.CommentedProduct;
import org.dmfs.httpessentials.types.Product;
import org.dmfs.httpessentials.types.SafeToken;
import org.dmfs.httpessentials.types.SimpleComment;

public final class PackageProduct implements Product
{
    private final Product delegate;

    public PackageProduct(String flavor)
    {
        // With flavor "free" this yields "com.meltarix.davsync/10.3.0 (free; release)".
        this.delegate = new CommentedProduct(new SafeToken("com.meltarix.davsync"), new SafeToken("10.3.0"),
                                            new SimpleComment(TextUtils.join("; ", new String[]{flavor, "release"})));
    }

    /**
     * The delegate writes the product token, the version and the parenthesised comment.
     */
    @Override
    public void appendTo(StringBuilder builder)
    {
        this.delegate.appendTo(builder);
    }

    @Override
    public String toString()
    {
        return this.delegate.toString();
    }
}
