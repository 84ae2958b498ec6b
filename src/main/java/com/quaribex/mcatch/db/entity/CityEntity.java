package com.quaribex.mcatch.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The user's last known place: coordinates, readable address and the country / province / city
 * names and ids (all text, any may be null). LoginActivity reads it to send the user's address.
 */
@Entity
public class CityEntity {
    /**
     * Without autoGenerate the given id is stored as is, and two rows with the same id conflict.
     */
    @PrimaryKey
    private int id;
    /**
     * The coordinates are kept as text, so callers must parse them before doing any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String address;
    private String country;
    private String province;
    private String city;
    private String countryId;
    private String provinceId;
    private String cityId;

    public CityEntity(int id, String latitude, String longitude, String address, String country,
                      String province, String city, String countryId, String provinceId, String cityId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.country = country;
        this.province = province;
        this.city = city;
        this.countryId = countryId;
        this.provinceId = provinceId;
        this.cityId = cityId;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getCountryId() { return countryId; }

    public void setCountryId(String countryId) { this.countryId = countryId; }

    public String getProvinceId() { return provinceId; }

    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }

    public String getCityId() { return cityId; }

    public void setCityId(String cityId) { this.cityId = cityId; }
}
