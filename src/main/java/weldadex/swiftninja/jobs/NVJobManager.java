/*
 * Configures the app's job queue with one to three consumer threads, a new consumer for each three
 * waiting jobs, and idle consumers kept for 120 seconds. Each job is passed to
 * NVDriverApplication.injectMembers before it runs, so its @Inject fields are filled.
 */
package weldadex.swiftninja.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.di.DependencyInjector;

import javax.inject.Singleton;

import weldadex.swiftninja.NVDriverApplication;

@Singleton
public class NVJobManager extends JobManager {

    public NVJobManager(Context context) {
        super(new Configuration.Builder(context)
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(3)//up to 3 consumers at a time
                .loadFactor(3)//3 jobs per consumer
                .consumerKeepAlive(120)//wait 2 minute
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(Job job) {
                        // The jobs keep their injected fields transient, so a job reloaded from
                        // persistence has none of them until this call fills them again.
                        NVDriverApplication.injectMembers(job);
                    }
                })
                .build());
    }

}
