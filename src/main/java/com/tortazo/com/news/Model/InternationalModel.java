package com.tortazo.com.news.Model;

/**
 * Adds nothing to DataModel; the subclass only types the international list.
 */
public class InternationalModel extends DataModel {
}
