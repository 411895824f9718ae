package com.prisavan.xxgram.ui.chat.chatwidget.annotation;

import cn.wildfirechat.message.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a message view holder with the content classes it shows; read by ConversationMessageAdapter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MessageContentType {
    Class<? extends MessageContent>[] value();
}
