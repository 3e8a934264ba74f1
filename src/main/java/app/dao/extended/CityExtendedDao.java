package app.dao.extended;

import java.util.List;

import app.extended.CityExtended;

/**
 * Cities with their state and their radios.
 */
public abstract class CityExtendedDao {

    /**
     * The city with this id, or null.
     */
    public abstract CityExtended getCityDetail(long id);

    /**
     * Every city, by name.
     */
    public abstract List<CityExtended> getAllCityDetails();
}
