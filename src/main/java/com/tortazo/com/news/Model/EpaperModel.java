/*
 * Adds nothing to DataModel; the subclass only types Splash's e-paper list.
 */
package com.tortazo.com.news.Model;

public class EpaperModel extends DataModel {
}
