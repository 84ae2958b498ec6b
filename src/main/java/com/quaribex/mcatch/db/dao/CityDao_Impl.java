/*
 * Implements CityDao.getAllCity by running a plain select over the CityEntity table and turning
 * each cursor row into a CityEntity through its ten-argument constructor. Column indexes are
 * looked up by name once, before the loop. The cursor and the pooled statement are freed in a
 * finally block, so they are released even when mapping a row throws.
 */
package com.quaribex.mcatch.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.quaribex.mcatch.db.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room access for the stored places (table CityEntity), written by hand in the shape of Room's
 * generated code (no annotation processing in this build).
 */
@SuppressWarnings("unchecked")
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  public CityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CityEntity> getAllCity() {
    // Every row in no fixed order; an empty table gives an empty list, never null.
    final String _sql = "select * from cityentity";
    // Takes a pooled statement with zero bind arguments; it must be given back, which the finally
    // block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so a table
      // without one of these names fails here instead of returning partial rows.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfProvince = _cursor.getColumnIndexOrThrow("province");
      final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("cityId");
      // getCount sizes the list up front. moveToNext starts before the first row, so an empty
      // cursor skips the loop and the list stays empty.
      final List<CityEntity> _result = new ArrayList<CityEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityEntity _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        // String columns need no null check, because getString returns null for a NULL column.
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        final String _tmpProvince;
        _tmpProvince = _cursor.getString(_cursorIndexOfProvince);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        final String _tmpCountryId;
        _tmpCountryId = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpProvinceId;
        _tmpProvinceId = _cursor.getString(_cursorIndexOfProvinceId);
        final String _tmpCityId;
        _tmpCityId = _cursor.getString(_cursorIndexOfCityId);
        // The argument order must match the CityEntity constructor: id, latitude, longitude,
        // address, country, province, city, then countryId, provinceId and cityId.
        _item = new CityEntity(_tmpId,_tmpLatitude,_tmpLongitude,_tmpAddress,_tmpCountry,_tmpProvince,_tmpCity,_tmpCountryId,_tmpProvinceId,_tmpCityId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on both the return and an exception;
      // skipping either would leave the cursor or the pool slot held.
      _cursor.close();
      _statement.release();
    }
  }
}
