/*
 * Carries a member's name, age, gender, id and an hryRes string between Android components as a
 * Parcelable; all five are final and set once at construction.
 */
package hry.nhm.ashasurvey.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberParcableData implements Parcelable {
    private final String name;
    private final String age;
    private final String gender;
    private final String member_id;
    private final String hryRes;

    public MemberParcableData(String name, String age, String gender, String member_id, String hryRes) {
        this.name = name;
        this.age = age;
        this.gender = gender;
        this.member_id = member_id;
        this.hryRes = hryRes;
    }

    protected MemberParcableData(Parcel in) {
        // Reads in the order writeToParcel writes: name, age, gender, member_id, hryRes. All are
        // strings, so reordering one side without the other mixes values up silently instead of
        // failing.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<MemberParcableData> CREATOR = new Creator<MemberParcableData>() {
        @Override
        public MemberParcableData createFromParcel(Parcel in) {
            return new MemberParcableData(in);
        }

        @Override
        public MemberParcableData[] newArray(int size) {
            // Used when arrays are unparcelled; its slots start null.
            return new MemberParcableData[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getMember_id() {
        return member_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(age);
        dest.writeString(gender);
        dest.writeString(member_id);
        dest.writeString(hryRes);
    }
}
