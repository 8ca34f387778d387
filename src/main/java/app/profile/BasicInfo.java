/*
 * Mutable holder for the profile form's avatar URL, avatar file path, name and age, compared and
 * hashed by value over all four fields.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;

public final class BasicInfo {
	public String headerImageUrl;
	public String headerImagePath;
	public String name;
	public Integer age;

	/**
	 * Every instance starts with all four fields null; the fragment's listeners later write age
	 * and name in place.
	 */
	public BasicInfo(String headerImageUrl, String headerImagePath, String name, Integer age, int defaultMask) {
		this.headerImageUrl = null;
		this.headerImagePath = null;
		this.name = null;
		this.age = null;
	}

	public BasicInfo() {
		this(null, null, null, null, 15);
	}

	@Override
	public int hashCode() {
		String value = this.headerImageUrl;
		int result = (value != null ? value.hashCode() : 0) * 31;
		value = this.headerImagePath;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.name;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		Integer ageValue = this.age;
		return result + (ageValue != null ? ageValue.hashCode() : 0);
	}

	@Override
	public boolean equals(Object others) {
		if (this != others) {
			if (others instanceof BasicInfo) {
				BasicInfo other = (BasicInfo) others;
				if (Intrinsics.areEqual(this.headerImageUrl, other.headerImageUrl) && Intrinsics.areEqual(this.headerImagePath, other.headerImagePath) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.age, other.age)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public String toString() {
		return "BasicInfo(headerImageUrl=" + this.headerImageUrl + ", headerImagePath=" + this.headerImagePath + ", name=" + this.name + ", age=" + this.age + ")";
	}
}
