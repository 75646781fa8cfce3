/*
 * Serializable data holder for one category: its id, title, icon and a selection flag, plus a list
 * of nested child categories and two plain string links for sub and parent categories. It has no
 * logic beyond getters and setters, so the caller keeps these fields consistent.
 */
package com.pridalor.safeereaza.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
	/**
	 * A fixed version id keeps serialized streams readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String icon;
	private boolean isSelect;
	/**
	 * Holds Category objects, so serializing a category also serializes its whole subtree; it
	 * stays null until setSubList is called.
	 */
	private ArrayList<Category> subList;
	
	private String subCategory;
	private String parenCategory;
	
	public ArrayList<Category> getSubList() {
		return subList;
	}
	public void setSubList(ArrayList<Category> subList) {
		this.subList = subList;
	}
	public String getSubCategory() {
		return subCategory;
	}
	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}
	public String getParenCategory() {
		return parenCategory;
	}
	public void setParenCategory(String parenCategory) {
		this.parenCategory = parenCategory;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	
	public boolean isSelect() {
		return isSelect;
	}
	public String getIcon() {
		return icon;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
