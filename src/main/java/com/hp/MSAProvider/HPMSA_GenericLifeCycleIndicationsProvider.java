/*
 * Tracks how many indication subscriptions are active for each managed class, so lifecycle and
 * alert indications are counted only where a class supports them. On activation the filter is
 * parsed to find its indication class and target class. Ancestor tests against four standard
 * indication classes decide the indication kind. The matching counter on each qualifying entry of
 * the shared HPMSA_LifeCycleIndications.hashtable is then incremented, and deactivation repeats
 * the classification and decrements the same counter. The handle saved by initialize goes into
 * every ancestor test, so initialize must run before filters are activated.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider20.EventProvider;
import org.snia.wbemcmd.query.IndicationFilterParser;
import org.snia.wbemcmd.query.SelectExp;

public class HPMSA_GenericLifeCycleIndicationsProvider implements EventProvider {
	/**
	 * Handle stored by initialize and passed to every class-hierarchy lookup; it keeps its null
	 * default if initialize is given null.
	 */
	CIMOMHandle m_CIMOMHandle = null;

	public void initialize(CIMOMHandle cimomHandle) throws CIMException {
		System.err.println("HPMSA_GenericLifeCycleIndicationsProvider:: initialize");
		// A null handle is reported only through println, which is a no-op, so the field stays
		// null and later ancestor tests receive null.
		if (cimomHandle != null) {
			this.m_CIMOMHandle = cimomHandle;
		} else {
			println("Cimom Handle is null ");
		}
	}

	public void cleanup() {
		println("\tHPMSA_GenericLifeCycleIndicationsProvider :: cleanup");
	}

	public void authorizeFilter(final SelectExp filter, final String eventType, final CIMObjectPath classPath,
			final String owner) throws CIMException {
		println("HPMSA_GenericLifeCycleIndicationsProvider :: authorizeFilter");

		// Only the construction matters: the parser is discarded, so the filter is authorized
		// unless building the parser throws.
		new IndicationFilterParser(filter);
	}

	public boolean mustPoll(final SelectExp filter, final String eventType, final CIMObjectPath classPath)
			throws CIMException {
		println("\tHPMSA_GenericLifeCycleIndicationsProvider :: mustPoll");
		// Returning false tells the CIMOM that these filters do not require polling this provider.
		return false;
	}

	public void activateFilter(final SelectExp filter, final String eventType, final CIMObjectPath classPath,
			final boolean firstActivation) throws CIMException {
		System.err.println("---!!! activateFilter " + eventType);
		final IndicationFilterParser indParser = new IndicationFilterParser(filter);
		System.err.println("*** HPMSA_GenericLifeCycleIndicationsProvider:activateFilter -- "
				+ indParser.getIndicationCIMClass());

		// The four tests below are independent ifs, so more than one flag can be set. The if-else
		// chain in the loop acts on the first set flag, in the order creation, deletion,
		// modification, alert.
		boolean indicationCreation = false;
		boolean indicationDeletion = false;
		boolean indicationModification = false;
		boolean alertIndication = false;

		if (HPMSA_Common.isAncestorClass("CIM_InstCreation", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			println("Subscription is for instance creation");
			indicationCreation = true;
		}
		if (HPMSA_Common.isAncestorClass("CIM_InstDeletion", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			println("Subscription is for instance deletion");
			indicationDeletion = true;
		}
		if (HPMSA_Common.isAncestorClass("CIM_InstModification", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			println("Subscription is for instance modification");
			indicationModification = true;
		}
		if (HPMSA_Common.isAncestorClass("CIM_AlertIndication", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			println("Subscription is for alert Indication");
			alertIndication = true;
		} else {
			println("Subscription " + indParser.getIndicationCIMClass() + " did not fit into any category");
		}

		HPMSA_LifeCycleIndications.LifeCycleIndicationsSubscriptions subscriptions;

		// The shared table is initialized with the handle before it is read; its values are cast
		// to LifeCycleIndicationsSubscriptions below.
		HPMSA_LifeCycleIndications.initialize(m_CIMOMHandle);
		Enumeration cimclasses = HPMSA_LifeCycleIndications.hashtable.elements();
		// Count the subscription against every class that supports it
		println("Subscription is for the class :" + indParser.getTargetClass());
		while (cimclasses.hasMoreElements()) {
			subscriptions = (HPMSA_LifeCycleIndications.LifeCycleIndicationsSubscriptions) cimclasses.nextElement();
			// Alert subscriptions count against every entry in the table. Other kinds count only
			// where the ancestor test, with the filter's target class first and the entry's
			// className second, succeeds.
			if (alertIndication
					|| HPMSA_Common.isAncestorClass(indParser.getTargetClass(), subscriptions.className, m_CIMOMHandle,
							HPMSA_Common.NAMESPACE)) {
				println("HPMSA_GenericLifeCycleIndicationsProvider:Subscription SUPPORTED for the class :"
						+ subscriptions.className);
				println("HPMSA_GenericLifeCycleIndicationsProvider:Subscription:" + subscriptions);
				if (indicationCreation == true) {
					if (subscriptions.creationSupported) {
						subscriptions.creationSubscriptions++;
					} else {
						// Throwing here ends activation in the middle of the loop, and entries
						// incremented earlier in the loop keep their raised counts.
						HPMSA_Common.throwNotSupportedCIMException(
								"Instance Creation life cycle indications are not supported for "
										+ indParser.getTargetClass());
					}
				} else if (indicationDeletion) {
					if (subscriptions.deletionSupported) {
						subscriptions.deletionSubscriptions++;
					} else {
						HPMSA_Common.throwNotSupportedCIMException(
								"Instance deletion life cycle indications are not supported for "
										+ indParser.getTargetClass());
					}
				} else if (indicationModification) {
					if (subscriptions.modificationSupported) {
						subscriptions.modificationSubscriptions++;
					} else {
						// When modification is not supported for the whole class, the subscription
						// is still counted if isSupportedProperty accepts the filter's changing
						// property.
						println("HPMSA_GenericLifeCycleIndicationsProvider:Changing property:"
								+ indParser.getChangingProperty());
						if (subscriptions.isSupportedProperty(indParser.getChangingProperty())) {
							subscriptions.modificationSubscriptions++;
						} else {
							HPMSA_Common.throwNotSupportedCIMException(
									"Instance modification life cycle indications are not supported for the property "
											+ indParser.getTargetClass() + "." + indParser.getChangingProperty());
						}
					}
				} else if (alertIndication) {
					if (subscriptions.alertIndicationSupported) {
						subscriptions.alertIndicationSubscriptions++;
					} else {
						HPMSA_Common.throwNotSupportedCIMException(
								"Alert indications are not supported for " + indParser.getTargetClass());
					}
				}
			}
		}
	}

	/**
	 * Reverses activateFilter with the same classification and matching rule. Each matching
	 * entry's counter is decremented without checking the supported flags, and
	 * HPMSA_LifeCycleIndications.initialize is not called first.
	 */
	public void deActivateFilter(final SelectExp filter, final String eventType, final CIMObjectPath classPath,
			final boolean lastActivation) throws CIMException {
		final IndicationFilterParser indParser = new IndicationFilterParser(filter);

		println("HPMSA_GenericLifeCycleIndicationsProvider:Indication filter:" + indParser);
		HPMSA_LifeCycleIndications.LifeCycleIndicationsSubscriptions subscriptions;
		boolean indicationCreation = false;
		boolean indicationDeletion = false;
		boolean indicationModification = false;
		boolean alertIndication = false;
		// Here the tests form an if-else chain, so at most one flag is set, in the same precedence
		// order the activation loop uses.
		if (HPMSA_Common.isAncestorClass("CIM_InstCreation", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			indicationCreation = true;
		} else if (HPMSA_Common.isAncestorClass("CIM_InstDeletion", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			indicationDeletion = true;
		} else if (HPMSA_Common.isAncestorClass("CIM_InstModification", indParser.getIndicationCIMClass(),
				m_CIMOMHandle, HPMSA_Common.NAMESPACE)) {
			indicationModification = true;
		} else if (HPMSA_Common.isAncestorClass("CIM_AlertIndication", indParser.getIndicationCIMClass(), m_CIMOMHandle,
				HPMSA_Common.NAMESPACE)) {
			alertIndication = true;
		}
		Enumeration cimclasses = HPMSA_LifeCycleIndications.hashtable.elements();

		while (cimclasses.hasMoreElements()) {
			subscriptions = (HPMSA_LifeCycleIndications.LifeCycleIndicationsSubscriptions) cimclasses.nextElement();
			if (alertIndication
					|| HPMSA_Common.isAncestorClass(indParser.getTargetClass(), subscriptions.className, m_CIMOMHandle,
							HPMSA_Common.NAMESPACE)) {
				if (indicationCreation == true) {
					subscriptions.creationSubscriptions--;
				} else if (indicationDeletion) {
					subscriptions.deletionSubscriptions--;
				} else if (indicationModification) {
					subscriptions.modificationSubscriptions--;
				} else if (alertIndication) {
					subscriptions.alertIndicationSubscriptions--;
				}
			}
		}
	}

	/**
	 * Empty body, so every println call in this class produces no output; only the System.err
	 * lines print.
	 */
	public static void println(final String message) {
		// Debug output is disabled.
	}
}
