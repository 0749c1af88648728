package com.meltarix.portal.model;

/**
 * An attachment whose content is a local file, sent with the mail.
 */
public class GenericComposeAttachment extends ComposeAttachment {
}
