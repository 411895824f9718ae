package com.prisavan.xxgram.ui.chat.chatwidget.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark class as MessageContentType
 *
 * MessageContentType's value is a layout id
 * each MessageContentType related to one layout
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ReceiveLayoutRes {

    /**
     * message MessageContentType's related layout resource id
     * @return message MessageContentType's related layout resource id
     */
    int resId() default 0;
}
