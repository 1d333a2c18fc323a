package com.mobile.tgc.Classes;

/**
 * One contact row: the contact id in label, the name in value and the normalized number in extra.
 */
public class ItemData {
    public String label, value, extra;
}
