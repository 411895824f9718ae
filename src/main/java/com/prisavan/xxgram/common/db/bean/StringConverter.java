package com.prisavan.xxgram.common.db.bean;

import android.text.TextUtils;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of ids as one comma-separated TEXT column (MessageEntity.readIds).
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // A modifiable list: callers add reader ids to it
        List<String> list = new ArrayList<>();
        if (databaseValue.length() > 0) {
            list.addAll(Arrays.asList(databaseValue.split(",")));
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        return TextUtils.join(",", entityProperty);
    }
}
