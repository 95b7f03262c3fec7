package com.tortazo.com.news.Model;

/**
 * Adds nothing to DataModel; the subclass only types the magazine list.
 */
public class MagzineModel extends DataModel {
}
