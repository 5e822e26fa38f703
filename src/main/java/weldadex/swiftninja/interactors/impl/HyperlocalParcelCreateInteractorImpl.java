package weldadex.swiftninja.interactors.impl;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DPZoneDao;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.interactors.interfaces.IHyperlocalParcelCreateInteractor;
import weldadex.swiftninja.models.DPZone;

/**
 * Implementation of {@link weldadex.swiftninja.interactors.interfaces.IHyperlocalParcelCreateInteractor}.
 * All methods and business logic related to the IHyperlocalParcelCreateActivity and its fragments
 */
public class HyperlocalParcelCreateInteractorImpl implements IHyperlocalParcelCreateInteractor {

    /**
     * Returns {@link weldadex.swiftninja.models.DPZone} from local database
     *
     * @return {@link weldadex.swiftninja.models.DPZone}
     */
    @Override
    public List<DPZone> getAllDPZones() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession dpZoneSession = daoMaster.newSession();
        DPZoneDao dpZoneDao = dpZoneSession.getDPZoneDao();
        return dpZoneDao.queryBuilder().list();
    }
}
