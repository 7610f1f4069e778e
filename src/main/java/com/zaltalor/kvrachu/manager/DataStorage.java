/*
 * Hands out one shared instance per storage class, kept in a map keyed by the class object. Every
 * public getter passes its class to getStorage. When isRestored is true, the cached instance is
 * reused, and it is created on first request. When isRestored is false, a new instance is built
 * and replaces the cached entry. Instances come from each class's no-argument constructor via
 * reflection. clearProgressStorage drops the cached ProgressStorage, so the next restored request
 * builds a fresh one.
 */
package com.zaltalor.kvrachu.manager;

import com.zaltalor.kvrachu.manager.storage.CardfileStorage;
import com.zaltalor.kvrachu.manager.storage.CheckDocumentStorage;
import com.zaltalor.kvrachu.manager.storage.DoctorInfoStorage;
import com.zaltalor.kvrachu.manager.storage.DoctorsStorage;
import com.zaltalor.kvrachu.manager.storage.EMRHistoryStorage;
import com.zaltalor.kvrachu.manager.storage.MapStorage;
import com.zaltalor.kvrachu.manager.storage.NewsStorage;
import com.zaltalor.kvrachu.manager.storage.NotifyStorage;
import com.zaltalor.kvrachu.manager.storage.OrganizationStorage;
import com.zaltalor.kvrachu.manager.storage.PaidServicesStorage;
import com.zaltalor.kvrachu.manager.storage.PollQuestionsStorage;
import com.zaltalor.kvrachu.manager.storage.PollTypesStorage;
import com.zaltalor.kvrachu.manager.storage.PolyclinicsStorage;
import com.zaltalor.kvrachu.manager.storage.ProgressStorage;
import com.zaltalor.kvrachu.manager.storage.RecordStorage;
import com.zaltalor.kvrachu.manager.storage.RegionStorage;
import com.zaltalor.kvrachu.manager.storage.RegistrationProfileStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleByDoctorsStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleByPolyclinicsStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleDoctorsStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleSpecialtiesStorage;
import com.zaltalor.kvrachu.manager.storage.ScheduleStorage;
import com.zaltalor.kvrachu.manager.storage.SearchLpuRegionStorage;
import com.zaltalor.kvrachu.manager.storage.ServicesStorage;
import com.zaltalor.kvrachu.manager.storage.SpecialtiesStorage;
import com.zaltalor.kvrachu.manager.storage.SymptomsStorage;

import java.util.HashMap;
import java.util.Map;

public class DataStorage
{
    /**
     * Maps each storage Class to the single instance of that class; only getStorage puts entries,
     * always with the instance's own class as key, which is what makes the unchecked casts below
     * hold.
     */
    private final Map<Object, Object> cache = new HashMap<>();

    /**
     * Builds the instance through Class.newInstance, which needs an accessible no-argument
     * constructor; both checked reflection failures become an IllegalArgumentException whose
     * message starts with the class's toString, so callers never handle checked exceptions here.
     */
    private <T> T createStorage( Class<T> storageClass )
    {
        try
        {
            return storageClass.newInstance();
        }
        catch( InstantiationException ignore )
        {
            throw new IllegalArgumentException( "" + storageClass + " not instantiable or accessible" );
        }
        catch( IllegalAccessException ignore )
        {
            throw new IllegalArgumentException( "" + storageClass + " not instantiable or accessible" );
        }
    }

    // Without restoring, a fresh storage replaces the cached one
    private <T> T getStorage( Class<T> storageClass, boolean isRestored )
    {
        // Example: getCardfileStorage(false) twice yields two distinct objects, and a following
        // getCardfileStorage(true) returns the second one, because each non-restored call
        // overwrites the cache entry.
        T storage;
        if( isRestored )
        {
            // A null lookup can only mean the class was never requested or was removed, since
            // createStorage either returns an instance or throws, so null is never stored.
            storage = (T) cache.get( storageClass );
            if( storage == null )
            {
                // First restored request for a class creates it lazily and caches it for later
                // restored calls.
                storage = createStorage( storageClass );
                cache.put( storageClass, storage );
            }
        }
        else
        {
            storage = createStorage( storageClass );
            cache.put( storageClass, storage );
        }

        return storage;
    }

    /**
     * Returns the removed instance, or null when nothing was cached for that class; callers here
     * ignore the result.
     */
    private <T> T removeStorage( Class<T> storageClass )
    {
        return  (T) cache.remove( storageClass );
    }

    public void clearProgressStorage()
    {
        removeStorage( ProgressStorage.class );
    }

    public CardfileStorage getCardfileStorage( boolean isRestored )
    {
        return getStorage( CardfileStorage.class, isRestored );
    }

    public CheckDocumentStorage getCheckDocumentStorage( boolean isRestored )
    {
        return getStorage( CheckDocumentStorage.class, isRestored );
    }

    public DoctorInfoStorage getDoctorInfoStorage( boolean isRestored )
    {
        return getStorage( DoctorInfoStorage.class, isRestored );
    }

    public DoctorsStorage getDoctorsStorage( boolean isRestored )
    {
        return getStorage( DoctorsStorage.class, isRestored );
    }

    public EMRHistoryStorage getEMRHistoryStorage( boolean isRestored )
    {
        return getStorage( EMRHistoryStorage.class, isRestored );
    }

    /**
     * LpuRegionDoctorsStorage has no import, so it is resolved from this class's own package.
     */
    public LpuRegionDoctorsStorage getLpuRegionDoctorsStorage( boolean isRestored )
    {
        return getStorage( LpuRegionDoctorsStorage.class, isRestored );
    }

    public MapStorage getMapStorage( boolean isRestored )
    {
        return getStorage( MapStorage.class, isRestored );
    }

    public NewsStorage getNewsStorage( boolean isRestored )
    {
        return getStorage( NewsStorage.class, isRestored );
    }

    public NotifyStorage getNotifyStorage( boolean isRestored )
    {
        return getStorage( NotifyStorage.class, isRestored );
    }

    public OrganizationStorage getOrganizationStorage( boolean isRestored )
    {
        return getStorage( OrganizationStorage.class, isRestored );
    }

    public PaidServicesStorage getPaidServicesStorage( boolean isRestored )
    {
        return getStorage( PaidServicesStorage.class, isRestored );
    }

    public PolyclinicsStorage getPolyclinicsStorage( boolean isRestored )
    {
        return getStorage( PolyclinicsStorage.class, isRestored );
    }

    public ProgressStorage getProgressStorage( boolean isRestored )
    {
        return getStorage( ProgressStorage.class, isRestored );
    }

    /**
     * The quiz-choice getter is keyed by PollTypesStorage, so it shares that class's cache entry.
     */
    public PollTypesStorage getQuizChooseStorage( boolean isRestored )
    {
        return getStorage( PollTypesStorage.class, isRestored );
    }

    /**
     * The quiz getter is keyed by PollQuestionsStorage.
     */
    public PollQuestionsStorage getQuizStorage( boolean isRestored )
    {
        return getStorage( PollQuestionsStorage.class, isRestored );
    }

    public RecordStorage getRecordStorage( boolean isRestored )
    {
        return getStorage( RecordStorage.class, isRestored );
    }

    public RegionStorage getRegionStorage( boolean isRestored )
    {
        return getStorage( RegionStorage.class, isRestored );
    }

    public RegistrationProfileStorage getRegistrationProfileStorage( boolean isRestored )
    {
        return getStorage( RegistrationProfileStorage.class, isRestored );
    }

    public ScheduleByDoctorsStorage getScheduleByDoctorsStorage( boolean isRestored )
    {
        return getStorage( ScheduleByDoctorsStorage.class, isRestored );
    }

    public ScheduleByPolyclinicsStorage getScheduleByPolyclinicsStorage( boolean isRestored )
    {
        return getStorage( ScheduleByPolyclinicsStorage.class, isRestored );
    }

    public ScheduleDoctorsStorage getScheduleDoctorsStorage( boolean isRestored )
    {
        return getStorage( ScheduleDoctorsStorage.class, isRestored );
    }

    public ScheduleSpecialtiesStorage getScheduleSpecialtiesStorage( boolean isRestored )
    {
        return getStorage( ScheduleSpecialtiesStorage.class, isRestored );
    }

    public ScheduleStorage getScheduleStorage( boolean isRestored )
    {
        return getStorage( ScheduleStorage.class, isRestored );
    }

    public SearchLpuRegionStorage getSearchLpuRegionStorage( boolean isRestored )
    {
        return getStorage( SearchLpuRegionStorage.class, isRestored );
    }

    public ServicesStorage getServicesStorage( boolean isRestored )
    {
        return getStorage( ServicesStorage.class, isRestored );
    }

    public SpecialtiesStorage getSpecialtiesStorage( boolean isRestored )
    {
        return getStorage( SpecialtiesStorage.class, isRestored );
    }

    public SymptomsStorage getSymtomsStorage( boolean isRestored )
    {
        return getStorage( SymptomsStorage.class, isRestored );
    }
}
